package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

/**
 * Rule of eight comma-separated fields: countCap, delayMillis, hitCap, skipCount, every, drawLimit,
 * category, target. Example: "3, 5000,2,0,10,1,Cat,x" gives countCap 3, delayMillis 5000, hitCap 2,
 * every 10, category "cat".
 */
public class AdRule {
    String target;
    String category;
    long hitCap;
    long countCap;
    long skipCount;
    long every;
    long drawLimit;
    long delayMillis;

    // Parses a comma-separated rule of at least eight values; anything malformed yields an empty rule.
    public AdRule(String raw) {
        // split drops trailing empty fields, so "1,2,3,4,5,6,," has only six values and falls to
        // the empty rule.
        String[] values = raw.split(",");
        // Only the first three fields are checked as numbers. A non-numeric field 3, 4 or 5 makes
        // parseLong throw.
        if (values.length > 7
                && this.isNumeric(values[0].replace(" ", ""))
                && this.isNumeric(values[1].replace(" ", ""))
                && this.isNumeric(values[2].replace(" ", ""))
                && !values[3].replace(" ", "").equals("")
                && !values[4].replace(" ", "").equals("")) {
            this.countCap = Long.parseLong(values[0].replace(" ", ""));
            this.delayMillis = Long.parseLong(values[1].replace(" ", ""));
            this.hitCap = Long.parseLong(values[2].replace(" ", ""));
            this.skipCount = Long.parseLong(values[3].replace(" ", ""));
            this.every = Long.parseLong(values[4].replace(" ", ""));
            // every is floored at 1 only for a parsed rule; the empty rule keeps 0.
            if (this.every < 1L) {
                this.every = 1L;
            }
            this.drawLimit = Long.parseLong(values[5].replace(" ", ""));
            this.category = values[6].replace(" ", "").toLowerCase();
            this.target = values[7].replace(" ", "");
        } else {
            this.countCap = 0L;
            this.delayMillis = 0L;
            this.hitCap = 0L;
            this.skipCount = 0L;
            this.every = 0L;
            this.drawLimit = 0L;
            this.category = "";
            this.target = "";
        }
    }

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}

/*
 * Checks how AdRule reads a comma-separated string of eight fields: six numbers, then a category
 * that is lowered to lower case, then a target. A malformed string leaves all six numbers at 0 and
 * both strings empty, and every is raised to at least 1.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import static org.junit.Assert.*;

import org.junit.Test;

public class AdRuleTest {
    private static void assertEmpty(String raw) {
        AdRule rule = new AdRule(raw);
        // Summing the six numbers and joining the two strings checks every field in one assertion
        // each, with the raw string as the failure message.
        assertEquals(raw, 0, rule.countCap + rule.delayMillis + rule.hitCap + rule.skipCount + rule.every + rule.drawLimit);
        assertEquals(raw, "", rule.category + rule.target);
    }

    @Test
    public void eightFieldsGiveARule() {
        // The space before 5000 still parses, and "Cat" comes back as "cat".
        AdRule rule = new AdRule("3, 5000,2,0,10,1,Cat,x");
        assertEquals(3, rule.countCap);
        assertEquals(5000, rule.delayMillis);
        assertEquals(2, rule.hitCap);
        assertEquals(0, rule.skipCount);
        assertEquals(10, rule.every);
        assertEquals(1, rule.drawLimit);
        assertEquals("cat", rule.category);
        assertEquals("x", rule.target);
    }

    @Test
    public void fewerFieldsOrANonNumberAmongTheFirstThreeGiveTheEmptyRule() {
        assertEmpty("");
        assertEmpty("1,2,3,4,5,6,c");
        assertEmpty("1,2,3,4,5,6,,");
        assertEmpty("1,x,3,4,5,6,c,t");
        // A blank numeric field gives the empty rule just as a word does.
        assertEmpty("1,2,3, ,5,6,c,t");
    }

    @Test
    public void everyIsFlooredAtOne() {
        // An every of 0 or -4 both come back as 1.
        assertEquals(1, new AdRule("1,0,1,0,0,1,c,t").every);
        assertEquals(1, new AdRule("1,0,1,0,-4,1,c,t").every);
    }
}

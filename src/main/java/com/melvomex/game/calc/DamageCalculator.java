/*
 * Turns amount strings such as "1/4" or "30" into whole numbers.
 */
package com.melvomex.game.calc;

public class DamageCalculator {

    /**
     * "a/b" is that fraction of base, rounded down; a plain number is itself. For example, "1/4"
     * of 1000 is 250 and "30" is 30.
     */
    public static int calculate(int base, String amount) {
        String[] parts = amount.trim().split("/");
        if (parts.length == 2) {
            // Multiplies before dividing, so "1/3" of 100 is 100 / 3 = 33 rather than 0.
            return base * Integer.parseInt(parts[0].trim()) / Integer.parseInt(parts[1].trim());
        }
        return Integer.parseInt(parts[0]);
    }
}

/*
 * Maps a fixed set of countries to lowercase codes and resolves a code back to its country.
 */
package net.cyrebex.cyrebex_next.model;

public enum Country {
    FRANCE("fr"), JAPAN("jp"), UNITED_KINGDOM("uk"), USA("us"), SOUTH_KOREA("kr");

    private final String code;

    Country(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans values() using case-sensitive equals; an unknown or null code throws, e.g. "gb" fails
     * because the UK uses "uk".
     */
    public static Country getCountryByCode(String code) {
        for (final Country country : Country.values()) {
            if (country.getCode().equals(code)) {
                return country;
            }
        }
        throw new IllegalArgumentException("Country code unrecognized");
    }
}

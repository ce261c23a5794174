/*
 * Describes an instrument identifier as a type plus a string value, and gives each type the
 * lowercase name used in finanzen100 launch links.
 */
package de.obvovan.focus.integration.f100.model;

import java.util.Locale;

public interface Identifier {
    IdentifierType getType();
    String getValue();

    enum IdentifierType {
        ARTICLE,
        BOND,
        BONUS_CERTIFICATE,
        COMMODITY,
        COMMON_CERTIFICATE,
        DISCOUNT_CERTIFICATE,
        DISCOUNT_WARRANT,
        EXCHANGE_RATE,
        EXPRESS_CERTIFICATE,
        ETC_CERTIFICATE,
        ETF,
        FUND,
        FUTURE,
        GUARANTEE_CERTIFICATE,
        INDEX,
        INDEX_CERTIFICATE,
        KNOCKOUT_CERTIFICATE,
        NEWS,
        OUTPERFORMANCE_CERTIFICATE,
        PLAIN_VANILLA_WARRANT,
        PRECIOUS_METAL,
        REVERSE_CONVERTIBLE_CERTIFICATE,
        SPRINT_CERTIFICATE,
        SEARCH_VALUE,
        STOCK;

        /**
         * Provides the identifier type name expected from finanzen100 app.
         *
         * @return the name as string.
         */
        public String getName() {
            // Locale.GERMAN keeps lowercasing independent of the device locale; for example
            // PLAIN_VANILLA_WARRANT becomes "plainvanillawarrant" and ETF becomes "etf".
            return name()
                    .toLowerCase(Locale.GERMAN)
                    .replace("_", "");
        }
    }

}

package unnamed;

import java.util.Locale;

public final class CaseInsensitiveMatcher {

    //* Checks both values for null, upper-cases text with the given locale and compares it with expected.
    public static boolean matchesIgnoreCase(String value, String valueName,
                                            String text, Locale locale, String textName, String expected) {

        NullChecks.checkValue(value, valueName);


        // A null text throws here before any check runs, and the upper-cased result depends on the
        // given locale.
        String localUpper = text.toUpperCase(locale);
        NullChecks.checkValue(localUpper, textName);

        return NullChecks.equalValues(expected, localUpper);
    }
}

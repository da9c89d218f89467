package sytadex.android.app.Util;

public class NamingStrategyUtils {
    /**
     * "menuName" becomes "menu_name": each upper-case letter is lowered and preceded by "_".
     */
    public static String camelCaseToUnderscore(String camelCase) {
        StringBuilder sb = new StringBuilder();
        for (char c : camelCase.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

package text;

/** Appends several pieces of text to a builder in one call, as the match reports build their lines. */
public final class TextAppender {
    private TextAppender() {
    }

    /**
     * Appends in argument order and returns the same builder for chaining. A null part appends
     * "null".
     */
    public static StringBuilder appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}

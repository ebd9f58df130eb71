/*
 * Pairs an integer code with a message string, both held in public mutable fields.
 */
package unnamed;

public class CodeMessage {

    public int code;

    public String message;

    public CodeMessage(int code, String msg) {
        this.code = code;
        this.message = msg;
    }
}

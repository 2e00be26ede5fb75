/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Thrown by an endpoint to answer with a non-OK status ("FAIL", "AUTH_FAIL", "NOT_FOUND").
 */
package loyaltystub;

final class Fail extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final String status;

    Fail(String status, String message) {
        super(message, null, false, false);
        this.status = status;
    }

    static Fail of(String message) {
        return new Fail("FAIL", message);
    }
}

package standin;

/**
 * Thrown by an action when the request can't be served; the server replies
 * {"res_stat":"E","res_data":{"err_desc":message}}.
 */
public class Fail extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public Fail(String errDesc) {
        super(errDesc);
    }
}

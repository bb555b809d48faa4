package callback;

/**
 * Told of an HttpRequest's progress; HttpRequest.execute takes one and calls none of it.
 */
public interface RequestCallback {
}

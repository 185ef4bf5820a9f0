package standin;

/** A file part of a multipart/form-data request. */
public record Upload(String field, String fileName, String contentType, byte[] bytes) {
}

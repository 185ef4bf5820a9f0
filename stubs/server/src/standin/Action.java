package standin;

import com.google.gson.JsonObject;

/** One action of the stand-in backend: computes the whole reply envelope from the request and the data. */
public interface Action {

    JsonObject run(Req req);
}

package unnamed;

import java.util.List;

/**
 * Holds the list of ApiRequests that is handed to a BatchTask.
 */
public final class RequestBatch {
    public final List<ApiRequest> requests;

    public RequestBatch(List<ApiRequest> requests) {
        this.requests = requests;
    }
}

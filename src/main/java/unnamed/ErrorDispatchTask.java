/*
 * Hands a stored credential-request error to the host's callback on the thread that runs this
 * task.
 */
package unnamed;

public final class ErrorDispatchTask implements Runnable {
    public final byte kind;
    public final CredentialTaskHost holder;
    public final CredentialRequestException error;

    public ErrorDispatchTask(CredentialTaskHost host, CredentialRequestException exception, byte kind) {
        this.kind = kind;
        this.holder = host;
        this.error = exception;
    }

    @Override
    public final void run() {
        // Each kind value, listed or not, takes the same path and calls onError with the same
        // error, so kind does not affect the result.
        switch (kind) {
            case 0:
                holder.getCallback().onError(error);
                return;
            case 1:
                holder.getCallback().onError(error);
                return;
            default:
                holder.getCallback().onError(error);
                return;
        }
    }
}

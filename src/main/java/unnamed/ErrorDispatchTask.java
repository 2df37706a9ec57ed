package unnamed;

/**
 * Hands a stored credential error to the host's callback when run.
 */
public final class ErrorDispatchTask implements Runnable {
    public final byte kind;
    public final CredentialTaskHost holder;
    public final CredentialRequestException error;

    public ErrorDispatchTask(CredentialTaskHost host, CredentialRequestException exception, byte b) {
        this.kind = b;
        this.holder = host;
        this.error = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        CredentialRequestException exception = this.error;
        CredentialTaskHost host = this.holder;
        // Every kind delivers the same onError call, so kind changes nothing about delivery.
        switch (b) {
            case 0:
                host.getCallback().onError(exception);
                return;
            case 1:
                host.getCallback().onError(exception);
                return;
            default:
                host.getCallback().onError(exception);
                return;
        }
    }
}

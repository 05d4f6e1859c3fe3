/*
 * Adapts a PluginChannel.MethodResult to three listener interfaces: counts go out as success
 * results, and code/message pairs go out as error results.
 */
package unnamed;

public final class CallbackAdapter implements ResultListener, CountReporter.Listener, ResultDispatcher.Callback {
    //* selects the variant; all variants currently forward in the same way
    public final int kind;
    public final PluginChannel.MethodResult callback;

    /**
     * The result is stored unchanged whatever kind is given, so zero, negative or unlisted values
     * end in the default branch with the same effect.
     */
    public CallbackAdapter(PluginChannel.MethodResult methodResult, int kind) {
        this.kind = kind;
        switch (kind){

            case 1:
                callback = methodResult;
                return;
            case 2:
                callback = methodResult;
                return;
            case 3:
                callback = methodResult;
                return;
            case 4:
                callback = methodResult;
                return;
            case 5:
                callback = methodResult;
                return;
            case 6:
                callback = methodResult;
                return;
            case 7:
                callback = methodResult;
                return;
            case 8:
                callback = methodResult;
                return;
            case 9:
                callback = methodResult;
                return;
            default:
                callback = methodResult;
        }

    }


    /**
     * The count is passed straight through as the success value, so reportCount(3) leads to
     * callback.success(3).
     */
    @Override
    public void reportCount(int count) {

        switch (kind) {
             default:
                 callback.success(count);
        }
    }

    /**
     * Every branch, whether kind 1, 4, 6 or default, sends the code and message to callback.error
     * with null details.
     */
    @Override
    public void success(String errorCode, String errorMessage) {


        switch (kind) {

            case 1:
                callback.error(errorCode, errorMessage, null);
                return;
            case 4:
                callback.error(errorCode, errorMessage, null);
                return;

            case 6:
                callback.error(errorCode, errorMessage, null);
                return;
            default:
                callback.error(errorCode, errorMessage, null);
        }

    }

}

// Stand-in for kotlin.Unit under the name the code returns.
package core;

public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}

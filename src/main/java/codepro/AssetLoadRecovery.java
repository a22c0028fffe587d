/*
 * Logs the failure, whose param must be an Exception, and recovers with a completed future of the
 * value given at construction.
 */
package codepro;

public final class AssetLoadRecovery implements RecoveryStrategy {
    private final Object value;

    public AssetLoadRecovery(Object loadedAssets) {
        value = loadedAssets;
    }

    @Override
    public final TaskFuture recover(Object param) {
        LogUtil.error("Error during loading assets.", (Exception) param);
        return FutureUtils.completedFuture(value);
    }
}

package cn.rennerix.recycing.user.Permission;

/**
 * 权限申请结果回调
 */
public abstract class PermissionsResultAction {
    /**
     * 所申请的权限都已获得
     */
    public abstract void onGranted();

    /**
     * 某个权限被拒绝
     */
    public abstract void onDenied(String permission);
}

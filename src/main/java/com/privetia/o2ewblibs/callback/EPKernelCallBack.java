/*
 * Notifications from the kernel to its view about selection, properties, bitmap, scale, sync,
 * cursor and shape-list changes.
 */
package com.privetia.o2ewblibs.callback;

public interface EPKernelCallBack {
    void OnSelectedShapesChanged();

    void OnSelectToolInSelecting();

    void OnPropertyCollectorChanged();

    void OnFinalBitmapChanged();

    void OnScaleChanged(float scale);

    void OnSyncChanged(boolean isSync);

    void OnCursorTypeChanged();

    void OnShapesListChangedChanged();

}

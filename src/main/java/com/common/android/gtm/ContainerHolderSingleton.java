package com.common.android.gtm;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the last loaded container holder for the whole process.
 */
public class ContainerHolderSingleton {
    /**
     * Null until the first setContainerHolder. Each set replaces the previous holder for the whole
     * process.
     */
    private static ContainerHolder containerHolder;

    private ContainerHolderSingleton() {
    }

    public static ContainerHolder getContainerHolder() {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder c) {
        containerHolder = c;
    }
}

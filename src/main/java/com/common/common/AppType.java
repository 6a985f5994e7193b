package com.common.common;

/**
 * Kind of host app the framework runs in. Callers compare a type name string with
 * {@code AppType.X.equals(name)}.
 */
public enum AppType {
    SDK("sdk"),
    APP("app"),
    COCOS_GAME_APP("cocos_game_app"),
    UNITY3D_GAME_APP("unity3d_game_app");

    public final String name;

    AppType(String name) {
        this.name = name;
    }

    /** True when value is this type's name. */
    public boolean equals(String value) {
        return name.equals(value);
    }
}

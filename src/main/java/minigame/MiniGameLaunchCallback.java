package minigame;

/**
 * Result of a mini-game launch (GameBoxManagerTemplate.launcherMiniGame); no members are called.
 */
public interface MiniGameLaunchCallback {
}

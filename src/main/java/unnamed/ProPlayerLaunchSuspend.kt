package unnamed

import com.symevex.app.pro.ProPlayerActivity

// Collects one of the two flows until cancelled; the collect call never returns normally.
suspend fun proPlayerLaunch(
    activity: LaunchOwner,
    proPlayer: ProPlayerActivity,
    launchKind: Byte
) {
    // Only kind 0 picks the primary launcher. Every other byte value picks the secondary.
    val launchLauncher = when(launchKind) {
        0.toByte() -> activity.primaryLauncher()
        else -> activity.secondaryLauncher()
    }
   launchLauncher.collect(ProPlayerCollector(proPlayer, launchKind))
}

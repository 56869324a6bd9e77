/*
 * Detects the operating system and derives per-platform install and data directories plus two
 * remote address strings. All properties but os are built on first access to the object, and later
 * ones read earlier ones, so declaration order matters.
 */
package app.platform

import mouse.MouseController
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

object AppPaths {
    /**
     * Exact names select macOS or Linux, and any other name starting with "Win" counts as Windows.
     */
    val os by lazy {
        when (val osName = System.getProperty("os.name")) {
            "Mac OS X" -> OperatingSystem.MacOS
            "Linux" -> OperatingSystem.Linux
            else -> when {
                osName.startsWith("Win") -> OperatingSystem.Windows
                else -> OperatingSystem.Unknown
            }
        }
    }

    val isRelease = System.getProperty("release") == "true"

    val appDirectory: Path = when (os) {
        // Folder containing the jar or class directory that MouseController was loaded from.
        OperatingSystem.Linux -> Paths.get(MouseController::class.java.protectionDomain.codeSource.location.toURI().path).parent
        OperatingSystem.Windows -> if (isRelease)
            // The running executable's folder; get() throws if the process command is unavailable.
            ProcessHandle.current().info().command()
                .map { Paths.get(it).parent }
                .get()
                .toAbsolutePath()
        else
            Paths.get(System.getProperty("user.dir"))

        OperatingSystem.MacOS, OperatingSystem.Unknown -> TODO()
    }

    val latestVersionUrl = when (os) {
        OperatingSystem.Linux -> "https://remote-app.example/versions/linux_latest.json"
        OperatingSystem.Windows -> "https://remote-app.example/versions/windows_latest.json"
        else -> TODO()
    }

    val downloadUrl = when (os) {
        OperatingSystem.Linux -> "https://remote-app.example?download=linux"
        OperatingSystem.Windows -> "https://remote-app.example?download=windows"
        else -> TODO()
    }

    val dataDirectory: Path = when (os) {
        // Creates the folder and any missing parents at startup, with no error if it already
        // exists.
        OperatingSystem.Linux -> Paths.get(System.getProperty("user.home") + "/.local/share/wirefox-remote")
            .also { Files.createDirectories(it) }
        OperatingSystem.Windows -> appDirectory
        OperatingSystem.MacOS, OperatingSystem.Unknown -> TODO()
    }
}

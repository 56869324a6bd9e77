package app.platform

enum class OperatingSystem {
    Windows,
    Linux,
    MacOS,
    Unknown,
}

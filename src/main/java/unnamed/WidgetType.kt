package unnamed

/**
 * The home-screen widgets Dart can ask for by name.
 */
enum class WidgetType {
    TODAY_STUDY_WORD
}

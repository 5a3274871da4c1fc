package com.brabeza.spv;

/**
 * Path check on macOS: the same as on Linux, the path must stand.
 */
class FallbackPathCheck extends PlatformPathCheck {
}

package com.selnonia.sdui.constants

import androidx.compose.ui.unit.dp

/**
 * Centralized constants for the SDUI (Server-Driven UI) module.
 *
 * This file organizes all string constants and design values used throughout
 * the SDUI rendering pipeline.
 *
 * Usage:
 * import com.selnonia.sdui.constants.SduiConstants
 * SduiConstants.ComponentTypes.TEXT
 * SduiConstants.Patterns.HTML_ANCHOR_DETECT
 */
object SduiConstants {

    // =========================================================================
    // COMPONENT TYPES
    // =========================================================================
    /**
     * SDUI component type strings as sent from the backend.
     * These identify which UI component to render.
     */
    object ComponentTypes {
        const val VSTACK = "vstack"
        const val HSTACK = "hstack"
        const val ZSTACK = "zstack"
        const val TEXT = "text"
        const val IMAGE = "image"
        /**
         * Button types are PascalCase while most types above are lowercase, so an exact match must
         * keep this casing.
         */
        const val BUTTON_PRIMARY = "TotalPrimaryButton"
        const val BUTTON_SECONDARY = "TotalSecondaryButton"
        const val BUTTON_CUSTOM = "CustomButton"
        const val SCROLL_VIEW = "scrollview"
        const val DIVIDER = "divider"
        /**
         * "space" here and "spacer" below are two distinct type strings, and neither matches the
         * other.
         */
        const val SPACE = "space"
        /**
         * This value uses an underscore, while the rewards variant below has no separator. Each
         * must be spelled exactly as written.
         */
        const val PROGRESS_BAR = "progress_bar"
        const val REWARDS_PROGRESS_BAR = "rewardsprogressbar" // Reward program progress bar
        const val TOAST_NOTIFICATION = "toast_notification"
        const val ATTRIBUTED_TEXT = "attributedText" // Multi-styled text with HTML support
        const val DOTTED_LINE = "dottedLine" // Dotted line
        const val ICON = "icon" // Icon component
        const val CAROUSEL = "carousel" // Carousel component
        const val SPACER = "spacer" // Spacer component
        const val VIEW = "view" // View component
    }

    // =========================================================================
    // TAB IDS (Bottom Navigation)
    // =========================================================================
    /**
     * Tab identifiers used for bottom navigation tabs.
     */
    object TabIds {
        const val DASHBOARD = "Dashboard"
        /**
         * This is one identifier that contains a comma and a space, not a list of two tabs.
         * Splitting it on "," would yield "Dashboard" and " Home".
         */
        const val DASHBOARD_HOME = "Dashboard, Home"
        const val MY_LINES = "MyLines"
        const val TOTAL_REWARDS = "TotalRewards"
        const val INBOX_NOTIFICATIONS = "InboxNotifications"
        const val SUPPORT = "Support"
        const val MORE = "More"
        /**
         * These values start with a lowercase letter, unlike the other tab ids.
         */
        const val GIVE_FEEDBACK = "giveFeedback"
        const val LINE_LOCK = "lineLock"
        const val MY_PLANS = "MyPlans"
    }

    // =========================================================================
    // LAYOUT TYPES
    // =========================================================================
    /**
     * Layout stack types defined by the SDUI backend.
     */
    object LayoutTypes {
        /**
         * These are the same strings as ComponentTypes.VSTACK, HSTACK and ZSTACK. Changing one set
         * without the other makes the two disagree for the same stack.
         */
        const val VSTACK = "vstack"
        const val HSTACK = "hstack"
        const val ZSTACK = "zstack"
    }

    // =========================================================================
    // ALIGNMENT VALUES
    // =========================================================================
    /**
     * Alignment values used in layout configurations.
     */
    object Alignment {
        const val TOP = "top"
        const val BOTTOM = "bottom"
        const val CENTER = "center"
        const val START = "start"
        const val END = "end"
        /**
         * LEFT/RIGHT and LEADING/TRAILING sit beside START/END as separate strings, so each
         * spelling needs its own match.
         */
        const val LEFT = "left"
        const val RIGHT = "right"
        const val LEADING = "leading"
        const val TRAILING = "trailing"
        /**
         * Compound values are all lowercase and joined without a separator. For example, the value
         * is "topstart", not "top_start" or "topStart".
         */
        const val TOP_START = "topstart"
        const val TOP_END = "topend"
        const val TOP_LEADING = "topleading"
        const val TOP_TRAILING = "toptrailing"
        const val BOTTOM_START = "bottomstart"
        const val BOTTOM_END = "bottomend"
        const val BOTTOM_LEADING = "bottomleading"
        const val BOTTOM_TRAILING = "bottomtrailing"
        const val FIRST_TEXT_BASELINE = "firsttextbaseline"
    }

    // =========================================================================
    // DISTRIBUTION VALUES
    // =========================================================================
    /**
     * Distribution values for space distribution in stacks.
     */
    object Distribution {
        const val FILL = "fill"
        /**
         * This value is camelCase, unlike the all-lowercase alignment values.
         */
        const val FILL_EQUALLY = "fillEqually"
        const val SPACE_EVENLY = "spaceEvenly"
    }

    // =========================================================================
    // FONT WEIGHTS
    // =========================================================================
    /**
     * Font weight strings as sent from the backend.
     */
    object FontWeights {
        const val BOLD = "bold"
        const val MEDIUM = "medium"
        const val SEMIBOLD = "semibold"
        const val NORMAL = "normal"
        const val LIGHT = "light"
        const val THIN = "thin"
    }

    // =========================================================================
    // COLOR NAMES
    // =========================================================================
    /**
     * Color name strings resolved to theme colors.
     */
    object ColorNames {
        /**
         * "clear" and "transparent" are two separate names, so each needs its own entry wherever
         * names are matched.
         */
        const val CLEAR = "clear"
        const val TRANSPARENT = "transparent"
        const val WHITE = "white"
        const val BLACK = "black"
        const val TOTAL_BLACK = "TotalBlack"
        const val TOTAL_BLUE = "TotalBlue"
        const val TOTAL_DEEP_BLUE = "TotalDeepBlue"
        const val TOTAL_HONEY_DEW = "TotalHoneyDew"
        const val TOTAL_LIGHT_GRAY = "TotalLightGray"
        const val TOTAL_NEUTRAL = "TotalNeutral"
        const val TOTAL_RED = "TotalRed"
        const val TOTAL_TEAL = "TotalTeal"
        const val TOTAL_TURQUOISE = "TotalTurquoise"
        const val TOTAL_SUCCESS_LIGHT = "TotalSuccessLight"
        const val TOTAL_ERROR = "TotalError"
        const val TOTAL_WARNING = "TotalWarning"
    }

    // =========================================================================
    // FONT STYLE NAMES
    // =========================================================================
    /**
     * Font style strings resolved to typography styles.
     */
    object FontStyles {
        /**
         * "Bold" and "Medium" are capitalised, unlike FontWeights "bold" and "medium". Under an
         * exact comparison the two sets never match each other.
         */
        const val BOLD = "Bold"
        const val MEDIUM = "Medium"

        // Predefined TotalTextStyle names
        const val TOTAL_TEXT_LARGE_BOLD = "TotalTextLargeBold"
        const val TOTAL_TEXT_MEDIUM = "TotalTextMedium"
        const val TOTAL_TEXT_MEDIUM_BOLD = "TotalTextMediumBold"
        const val TOTAL_TEXT_SMALL_BOLD = "TotalTextSmallBold"
        const val TOTAL_TEXT_SMALL_MEDIUM = "TotalTextSmallMedium"
        const val TOTAL_TEXT_XSMALL_MEDIUM = "TotalTextXSmallMedium"
    }

    // =========================================================================
    // PATTERNS & REGEX
    // =========================================================================
    /**
     * Regex patterns used for parsing text and attributes.
     */
    object Patterns {
        /** Pattern to extract href and text from static HTML anchor tags with SDUI action URLs */
        const val ANCHOR_TAG = "<a href=\"action:/([^\"]+)\">([^<]+)</a>"

        /** Pattern to extract href and text from anchor tags with dynamic scheme (/ or //) */
        const val ANCHOR_TAG_DYNAMIC = """<a href="action:/{1,2}([^"]+)">([^<]+)</a>"""

        /** Pattern to extract href and text from simple anchor tags (scheme://destination) */
        const val ANCHOR_TAG_SIMPLE = "<a href=\"action://([^\"]+)\">([^<]+)</a>"

        /** Pattern to detect if content contains HTML anchor tags */
        const val HTML_ANCHOR_DETECT = "<a href="

        /** Pattern for hex color values */
        const val HEX_COLOR_PREFIX = "#"

        /** Escaped newline pattern in content */
        const val ESCAPED_NEWLINE = "\\n"

        /** Actual newline character */
        const val NEWLINE = "\n"

        /** Pattern for <u> tags */
        const val UNDERLINE_TAG = "<u>([^<]+)</u>"

        /** Combined pattern matching either anchor tags or <u> tags */
        const val ATTRIBUTED_TEXT_TAG = """<a href="action:/{1,2}([^"]+)">([^<]+)</a>|<u>([^<]+)</u>"""
    }

    // =========================================================================
    // CAROUSEL IDs
    // =========================================================================
    /**
     * Special carousel IDs.
     */
    object CarouselIds {
        const val PEGA = "pega"
        /**
         * Three spellings of one carousel id are kept as separate strings, so a check meant to
         * accept any of them must test all three. A case-insensitive compare equates "planCards"
         * and "plancards" but still not "plan_cards".
         */
        const val PLAN_CARDS = "plan_cards"
        const val PLAN_CARDS_CAMEL = "planCards"
        const val PLAN_CARDS_LOWER = "plancards"
    }

    // =========================================================================
    // ANNOTATION TAGS
    // =========================================================================
    /**
     * Tags used for AnnotatedString annotations.
     * Used for click handling and interactive text spans.
     */
    object AnnotationTags {
        /**
         * AnnotatedString annotations are read back by exact tag. The code that adds an action
         * span and the click handler that looks it up must both use this string.
         */
        const val ACTION = "ACTION"
    }

    // =========================================================================
    // ACTION TYPES
    // =========================================================================
    /**
     * SDUI action types that determine navigation behavior.
     */
    object ActionTypes {
        /** Navigate to a page/screen */
        const val NAVIGATE = "navigate"

        /** Present content (alert, bottomSheet, dialog) in-context */
        const val PRESENT = "present"

        /** Dismiss the current presentation */
        const val DISMISS = "dismiss"

        /** Make a phone call */
        const val PHONE = "phone"

        /** Authentication flow */
        const val AUTH = "auth"

        /** Tooltip display */
        const val TOOLTIP = "tooltip"

        /** Execute API call */
        const val API_CALL = "api_call"

        /** Track event */
        const val EVENT = "event"
    }

    // =========================================================================
    // ACTION DESTINATIONS (dest field values)
    // =========================================================================
    /**
     * Destination identifiers for navigation actions.
     */
    object ActionDests {
        const val NATIVE = "native"
        const val USE_PAGE = "usePage"
        const val WEB_VIEW = "webview"
        const val INTERNAL_WEB_BROWSER = "internalWebBrowser"
        /**
         * The name says BROWSER, but the value is "externalWebBrowser", which keeps it apart from
         * INTERNAL_WEB_BROWSER.
         */
        const val BROWSER = "externalWebBrowser"
        /**
         * "bottomSheet" and "alert" are the same words the PRESENT action type lists as in-context
         * presentations.
         */
        const val BOTTOM_SHEET = "bottomSheet"
        const val ALERT = "alert"
    }

    // =========================================================================
    // WORKER TAGS & KEYS
    // =========================================================================
    /**
     * Keys used for WorkManager data passing.
     */
    object WorkerKeys {
        const val KEY_NAME = "name"
        const val KEY_CHANNEL = "channel"
        const val KEY_CUSTOMER_ID = "customer_id"
        const val KEY_INTERACTION_ID = "interaction_id"
        const val KEY_CAMPAIGN_ID = "campaign_id"
        const val KEY_CONTAINER_NAME = "container_name"
        const val KEY_TREATMENT = "treatment"
        const val KEY_GROUP = "group"
        const val KEY_DIRECTION = "direction"
        const val KEY_RANK = "rank"
        const val KEY_OUTCOME = "outcome"
        const val KEY_URL = "url"
        const val KEY_ISSUE = "issue"
        const val KEY_SUCCESS = "success"
        const val KEY_RESULT_JSON = "result_json"
        const val KEY_ERROR_MESSAGE = "error_message"

        /**
         * Holds a JSON string. WorkManager caps a whole Data object at 10,240 bytes when
         * serialized, and Data.Builder.build() throws when that is exceeded, so large params here
         * fail before the work is built. The key text "raw_params_json" does not match the
         * constant name's stem.
         */
        const val KEY_RAW_PARAMS = "raw_params_json"
    }

    /**
     * WorkManager keeps tags and unique work names separate. A lookup by tag "sdui_api_call"
     * matches tags exactly and never matches a name built from WORK_NAME_PREFIX, even though the
     * prefix starts with the same text. For example, the prefix plus "42" gives the name
     * "sdui_api_call_42".
     */
    object WorkerTags {
        /** WorkManager tag for PEGA capture operations */
        const val PEGA_CAPTURE = "pega_capture"

        /** WorkManager tag for SDUI API call operations */
        const val SDUI_API_CALL = "sdui_api_call"

        /** WorkManager unique work name prefix */
        const val WORK_NAME_PREFIX = "sdui_api_call_"
    }

    // =========================================================================
    // LOG TAGS
    // =========================================================================
    /**
     * Standard log tags for SDUI logging.
     */
    object LogTags {
        /**
         * Keep each tag at 23 characters or fewer, because before API 26 Log.isLoggable throws
         * IllegalArgumentException for longer tags. The longest here, "SduiApiCallManager", is 18.
         */
        const val SDUI_ACTION_MANAGER = "SduiActionManager"
        const val SDUI_API_CALL_MANAGER = "SduiApiCallManager"
        const val SDUI_API_CALL_WORKER = "SduiApiCallWorker"
        const val SDUI_PARSER = "SDUIParser"
        const val SDUI = "SDUI"
    }

    // =========================================================================
    // MISC KEYS
    // =========================================================================
    /**
     * Miscellaneous keys and identifiers.
     */
    object MiscKeys {
        /** Extra key for the SDUI flow */
        const val EXTRA_SDUI_FLOW = "extra_sdui_flow"

        /** Intent extra key for SDUI external URL */
        const val EXTRA_SDUI_URL = "extra_sdui_url"

        /** Intent extra key for SDUI title */
        const val EXTRA_SDUI_TITLE = "extra_sdui_title"

        /** Arc position values */
        const val ARC_POSITION_TOP_LEFT = "topLeft"
        /**
         * This value is camelCase, as is ARC_POSITION_TOP_LEFT.
         */
        const val ARC_POSITION_BOTTOM_RIGHT = "bottomRight"

        /** HTTPS/HTTP URL prefix */
        const val HTTPS_PREFIX = "https://"
        const val HTTP_PREFIX = "http://"

        /** Slash prefix for route normalization */
        const val SLASH_PREFIX = "/"

        /** Default button title */
        const val DEFAULT_BUTTON_TITLE = "Button"

        /** Unknown error text */
        const val UNKNOWN_ERROR = "Unknown error"
    }

    // =========================================================================
    // TOAST COMPONENT CONSTANTS
    // =========================================================================
    /**
     * Placeholder strings for Toast notification text replacement.
     */
    object ToastComponentConstants {
        const val TITLE_PLACE_HOLDER = "TitlePlaceHolder"
        const val MESSAGE_PLACE_HOLDER = "MessagePlaceHolder"
        const val LINK_PLACE_HOLDER = "LinkPlaceHolder"
    }

    // =========================================================================
    // COMPONENT IDs (Special hardcoded component IDs)
    // =========================================================================
    /**
     * Special component IDs.
     */
    object ComponentIds {
        const val REWARDS_CARD = "rewardsCard"
        const val INBOX_NOTIFICATION = "inboxNotification"
        const val QUICK_ACTIONS = "quickActions"
        const val MORE_MENU_TILE = "moreMenuTile"
        const val PEGA_CARDS = "pegaCards"
        const val UPGRADE_PLAN_CARD = "upgradePlanCard"
        /**
         * These two ids are snake_case, while the ids above are camelCase.
         */
        const val TOAST_SUCCESS = "toast_success"
        const val ERROR_ACCOUNT_OVERVIEW = "error_account_overview"
    }

    // =========================================================================
    // OVERFLOW VALUES
    // =========================================================================
    /**
     * Overflow behavior values for content clipping.
     */
    object Overflow {
        const val HIDDEN = "hidden"
        const val VISIBLE = "visible"
    }

    // =========================================================================
    // SPAN AXIS VALUES
    // =========================================================================
    /**
     * Span axis direction values.
     */
    object SpanAxis {
        const val HORIZONTAL = "horizontal"
        const val VERTICAL = "vertical"
    }

    // =========================================================================
    // FLOW NAMES (Navigation callback keywords)
    // =========================================================================
    /**
     * Flow names used as navigation keywords to control
     * navigation behavior in the host activity or in-context (same-screen).
     *
     * Usage:
     * ```kotlin
     * // Check if a dest string is one of these flow names
     * when {
     *     dest == SduiConstants.FlowNames.ALERT_CLOSE -> { ... }
     *     dest == SduiConstants.FlowNames.LOGOUT -> { ... }
     *     // ...
     * }
     * ```
     */
    object FlowNames {

        // ── Close / Dismiss ─────────────────────────────────────────────────
        /** Close an alert dialog */
        const val ALERT_CLOSE = "alert_close"

        /** Close a toast notification */
        const val TOAST_CLOSE = "toast_close"

        /** Close a bottom sheet */
        const val BOTTOM_SHEET_CLOSE = "bottom_sheet_close"

        /** Close a full-screen page */
        const val PAGE_CLOSE = "page_close"

        // ── Pega-specific ───────────────────────────────────────────────────
        /** Pega dismiss */
        const val PEGA_DISMISS = "pegaDismiss"

        /** Dismiss an offer */
        const val DISMISS_OFFER = "dismiss_offer"

        // ── Authentication Flows ────────────────────────────────────────────
        /** User-initiated logout */
        const val LOGOUT = "logout"

        /** Forced logout */
        const val FORCE_LOGOUT = "force_logout"

        // ── Post API-call Actions ───────────────────────────────────────────
        /** Reload data */
        const val RELOAD_DATA = "reload_data"
    }

    // =========================================================================
    // DESIGN CONSTANTS
    // =========================================================================

    /** Drawable resource names */
    object DrawableNames {
        const val IC_PAGER_UNSELECTED = "ic_pager_unselected"
        const val IC_SELECTED_PAGINATION_ICON = "ic_selected_pagination_icon"
        /**
         * This is the resource type passed to Resources.getIdentifier with the names above. Those
         * names must equal the drawable file names without extension, and getIdentifier returns 0
         * when nothing matches.
         */
        const val DRAWABLE_TYPE = "drawable"
    }
    /**
     * Figma design frame width in dp.
     * Used as the baseline for responsive scaling when converting
     * Figma pixel values to actual device dp.
     */
    val FIGMA_DESIGN_FRAME_WIDTH = 368.dp
}

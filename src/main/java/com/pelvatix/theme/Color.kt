/*
 * Defines the app's Compose colors: a light and a dark palette named after color roles such as
 * primary, surface and outline, fixed colors for individual screens, and paired ST and TW
 * constants for brand-specific colors. A block of brand-dependent vals picks one constant from
 * each pair by calling brandStraightTalk, which reads the brand from GlobalLibraryValues. Kotlin
 * evaluates these top-level vals only once, when this file's class is first loaded. The brand must
 * therefore be set before any color here is first read, and a later brand change does not update
 * them. brandStraightTalk and brandTotal, however, query the brand again on each call.
 */
package com.pelvatix.theme

import androidx.compose.ui.graphics.Color
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues

/**
 * The Light and Dark sets mirror each other. For example, inversePrimaryLight (0xFF82D3E0) equals
 * primaryDark, and inversePrimaryDark equals primaryLight (0xFF006874). They are separate
 * constants, so editing one does not update its partner.
 */
val primaryLight = Color(0xFF006874)

val onPrimaryLight = Color(0xFFFFFFFF)

val primaryContainerLight = Color(0xFF9EEFFD)

val onPrimaryContainerLight = Color(0xFF001F24)

val secondaryLight = Color(0xFF4A6267)

val onSecondaryLight = Color(0xFFFFFFFF)

val secondaryContainerLight = Color(0xFFCDE7EC)

val onSecondaryContainerLight = Color(0xFF051F23)

val tertiaryLight = Color(0xFF525E7D)

val onTertiaryLight = Color(0xFFFFFFFF)

val tertiaryContainerLight = Color(0xFFDAE2FF)

val onTertiaryContainerLight = Color(0xFF0E1B37)

val errorLight = Color(0xFFBA1A1A)

val onErrorLight = Color(0xFFFFFFFF)

val errorContainerLight = Color(0xFFFFDAD6)

val onErrorContainerLight = Color(0xFF410002)

val backgroundLight = Color(0xFFF5FAFB)

val onBackgroundLight = Color(0xFF171D1E)

val surfaceLight = Color(0xFFF5FAFB)

val onSurfaceLight = Color(0xFF171D1E)

val surfaceVariantLight = Color(0xFFDBE4E6)

val onSurfaceVariantLight = Color(0xFF3F484A)

val outlineLight = Color(0xFF6F797A)

val outlineVariantLight = Color(0xFFBFC8CA)

val scrimLight = Color(0xFF000000)

val inverseSurfaceLight = Color(0xFF2B3133)

val inverseOnSurfaceLight = Color(0xFFECF2F3)

val inversePrimaryLight = Color(0xFF82D3E0)

val primaryDark = Color(0xFF82D3E0)

val onPrimaryDark = Color(0xFF00363D)

val primaryContainerDark = Color(0xFF004F58)

val onPrimaryContainerDark = Color(0xFF9EEFFD)

val secondaryDark = Color(0xFFB1CBD0)

val onSecondaryDark = Color(0xFF1C3438)

val secondaryContainerDark = Color(0xFF334B4F)

val onSecondaryContainerDark = Color(0xFFCDE7EC)

val tertiaryDark = Color(0xFFBAC6EA)

val onTertiaryDark = Color(0xFF24304D)

val tertiaryContainerDark = Color(0xFF3B4664)

val onTertiaryContainerDark = Color(0xFFDAE2FF)

val errorDark = Color(0xFFFFB4AB)

val onErrorDark = Color(0xFF690005)

val errorContainerDark = Color(0xFF93000A)

val onErrorContainerDark = Color(0xFFFFDAD6)

val backgroundDark = Color(0xFF0E1415)

val onBackgroundDark = Color(0xFFDEE3E5)

val surfaceDark = Color(0xFF0E1415)

val onSurfaceDark = Color(0xFFDEE3E5)

val surfaceVariantDark = Color(0xFF3F484A)

val onSurfaceVariantDark = Color(0xFFBFC8CA)

val outlineDark = Color(0xFF899294)

val outlineVariantDark = Color(0xFF3F484A)

val scrimDark = Color(0xFF000000)

val inverseSurfaceDark = Color(0xFFDEE3E5)

val inverseOnSurfaceDark = Color(0xFF2B3133)

val inversePrimaryDark = Color(0xFF006874)

/**
 * textColor and deepBlue hold the same value as selectedBottomBarNavItem, nicknamebackgroundTW,
 * planStrokeColorTW and nicknameColorTW. Each is an independent constant, so recoloring one leaves
 * the others unchanged.
 */
val textColor = Color(0xFF1A1C35)
val deepBlue = Color(0xFF1A1C35)

/*Global*/
val red = Color(0xFFEE0000)
/**
 * Screens that go through appBackground get this only when brandStraightTalk() is false; otherwise
 * they get onPrimaryLightST.
 */
val appBackgroundTW = Color(0xFF000330)
val selectedBottomBarNavItem = Color(0xFF1A1C35)
val unSelectedBottomBarNavItem = Color(0xFF747676)

// MyPlans
val myPlansBackgroundTW = Color(0xFFE6FCF4)
val myPlansInActiveStatusBackgroundTW = Color(0xFFFFEBEE)
val myPlansPendingStatusBackgroundTW = Color(0xFFFFF9E6)
val myPlansButtonTextTW = Color(0xFF1B1D35)
val myPlansLinearCircleIndicator = Color(0xFF00C1A1)
val myPlansLinearCircleIndicatorBox = Color(0xFF00C8B7)

val yellow = Color(0xFFFCE500)
val whiteShimmer = Color(0xFFD9D9D9)

val errorBorder = Color(0xFFFFCDD2) // Border color for error cards
val errorText = Color(0xFFA41412)  // Text color for  error message

val warningText = Color(0xFF834C00)   // Text color for warning message         
val warningBorder = Color(0xFFFFF1CC) // Border color for warning cards

val borderSecondary = Color(0xFFA2A2A2)
val textSecondary = Color(0xFF525252)

// Payment
val paymentDetailBackGround = Color(0xFFFFFFFF)
val paymentDividerColor = Color(0xFFD8DADA)
val snackBarSuccessBackgroundColor = Color(0xFFF2FDE0)

//home
val app_solid_brand = Color(0xFFBEE81E)

//PayNowCard
val paynowCardBackgroundTW = Color(0xFFFFFFFF)
val myPlansTextColorTW = Color(0xFFFFFFFF)
val brandSolidColorTW = Color(0xFFEE0000)
val nicknamebackgroundTW = Color(0xFF1A1C35)
val nicknameTextColorTW = Color(0xFFFFFFFF)
val planStrokeColorTW = Color(0xFF1A1C35)
val planDetailsTextColor = Color(0xFFFFFFFF)
val nicknameColorTW = Color(0xFF1A1C35) // nickname text
val myPlansCardBackground = Color(0xFF000000)


//ST
val paynowCardBackgroundST = Color(0xFFF3F3F3)
/**
 * paynowtextTW sits among the ST constants but is the TW side of the paynowtext pair resolved
 * below.
 */
val paynowtextTW = Color(0xFFFFFFFF)
/**
 * brandSolidColorST and nicknamebackgroundST share 0xFFBEE81E. For ST, rewardsColor also resolves
 * to this value through brandSolidColor.
 */
val brandSolidColorST = Color(0xFFBEE81E)
val nicknamebackgroundST = Color(0xFFBEE81E)
val nicknameColorST = Color(0xFFFFFFFF) // nickname text
val paynowtextST = Color(0xFF000000)
val nicknameTextColorST = Color(0xFF000000)
val planStrokeColorST = Color(0xFFFFFFFF)
val myPlansButtonTextST = Color(0xFFFFFFFF)
val myPlansBackgroundST = Color(0xFF000000)
val myPlansInActiveStatusBackgroundST = Color(0xFF000000)
val myPlansPendingStatusBackgroundST = Color(0xFF000000)
val myPlansTextColorST = Color(0xFF000000)
val onPrimaryLightST = Color(0xFFFFFFFF)

// rewardspoints color
val rewardsTW = Color(0xFFFCE500)

/**
 * onPrimaryLightST and loginTextInputBackgroundColorTW are both 0xFFFFFFFF, so the login input
 * background is the same for either brand; of the two login colors, only the label differs between
 * brands.
 */
val loginTextInputBackgroundColorTW = Color(0xFFFFFFFF)
val loginLabelColorTW = Color(0xFFFFFFFF)

// login check mark
val loginCheckMarkTW = Color(0xFF94CD34)

val backgroundinformational = Color(0xFFE5F2FC)
val twRebrandTealBlue = Color(0xFF4DD9CB)
val twRebrandLightGrey = Color(0xFFE2E2E2)
val twAddExtra = Color(0xFF001233)

// Brand-dependent colors, resolved once when this file is initialized
val brandSolidColor: Color = if (brandStraightTalk()) brandSolidColorST else brandSolidColorTW
/**
 * Top-level vals initialize in declaration order, so each brand val here should reference only
 * constants declared above it in this file.
 */
val nicknamebackground: Color = if (brandStraightTalk()) nicknamebackgroundST else nicknamebackgroundTW
val nicknameColor: Color = if (brandStraightTalk()) nicknameColorST else nicknameColorTW
val paynowtext: Color = if (brandStraightTalk()) paynowtextST else paynowtextTW
val nicknameTextColor: Color = if (brandStraightTalk()) nicknameTextColorST else nicknameTextColorTW
val planStrokeColor: Color = if (brandStraightTalk()) planStrokeColorST else planStrokeColorTW
val myPlansButtonText: Color = if (brandStraightTalk()) myPlansButtonTextST else myPlansButtonTextTW
val myPlansBackground: Color = if (brandStraightTalk()) myPlansBackgroundST else myPlansBackgroundTW
val myPlansInActiveStatusBackground: Color = if (brandStraightTalk()) myPlansInActiveStatusBackgroundST else myPlansInActiveStatusBackgroundTW
val myPlansPendingStatusBackground: Color = if (brandStraightTalk()) myPlansPendingStatusBackgroundST else myPlansPendingStatusBackgroundTW
val myPlansTextColor: Color = if (brandStraightTalk()) myPlansTextColorST else myPlansTextColorTW
val appBackground: Color = if (brandStraightTalk()) onPrimaryLightST else appBackgroundTW
/**
 * For ST, rewardsColor takes brandSolidColor, which is declared just above and already resolved,
 * giving 0xFFBEE81E. Any other brand gets rewardsTW (0xFFFCE500), the same value as yellow.
 */
val rewardsColor: Color = if (brandStraightTalk()) brandSolidColor else rewardsTW
val loginTextInputBackgroundColor: Color = if (brandStraightTalk()) onPrimaryLightST else loginTextInputBackgroundColorTW
/**
 * For ST, the label borrows onPrimaryDark (0xFF00363D) from the dark palette rather than an ST
 * constant.
 */
val loginLabelColor: Color = if (brandStraightTalk()) onPrimaryDark else loginLabelColorTW
/**
 * Compares the brand by exact, case-sensitive string equality. Every other value, including the
 * one brandTotal matches, sends the brand vals above to their TW branch.
 */
fun brandStraightTalk() = GlobalLibraryValues.getBrand() == "STRAIGHT_TALK"

/**
 * None of the vals here reads brandTotal. The TW branch is chosen whenever brandStraightTalk() is
 * false, so a brand matching neither function still gets TW colors, and both functions can return
 * false at once.
 */
fun brandTotal() = GlobalLibraryValues.getBrand() == "TOTAL_WIRELESS"

val dullBlue = Color(0xFF5A6B8C)

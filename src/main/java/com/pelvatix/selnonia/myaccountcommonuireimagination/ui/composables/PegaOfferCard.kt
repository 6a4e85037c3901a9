/*
 * Renders offers as either one full-width card or a horizontal pager of cards with tappable page
 * dots, under a heading that may name the user, and asks for confirmation before reporting a
 * dismissal. The public PegaOfferCard picks the layout by list size and keeps the dialog flags and
 * current page index; the internal PegaOfferCard draws one card, merging its screen-reader text at
 * card level and hiding the visible children from accessibility. CardIconImage loads each icon
 * from a URL on the IO dispatcher, with a bundled drawable as fallback. Dismissal runs in order:
 * an offer is stored in shared state and the flag raised, DismissOfferDialog shows, and only
 * Confirm forwards the offer and page index to the caller.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansBackground
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.CtaActionType
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.OfferCtaButton
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.PegaOfferDetailsModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedPhoneNumber

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns without drawing anything for an empty list. With exactly one offer it shows a single
 * padded card; with two or more it shows a pager plus dots. onDismissOffer fires only after the
 * user confirms in the dialog, and it receives the offer together with dismissIndex. dismissIndex
 * is only set by the dots, so in the single-card path it stays at -1.
 */
@Composable
fun PegaOfferCard(
    offers: List<PegaOfferDetailsModel>,
    onCardClick: (PegaOfferDetailsModel) -> Unit = {},
    onDismissOffer: (PegaOfferDetailsModel, Int) -> Unit = { _, _ -> },
    onCtaClick: (PegaOfferDetailsModel, OfferCtaButton) -> Unit = { _, _ -> },
    onTermsClick: (PegaOfferDetailsModel) -> Unit = {},
    isPersonalized: Boolean = false,
    nickName: String = "",
    phoneNumber: String = "",
    alternatePhoneNumber: String = "",
    modifier: Modifier = Modifier
) {
    // The MutableState holders are kept as values as well as delegated, so the pager pages can be
    // handed the same objects that the dialog check at the end reads.
    val showDialogState = remember { mutableStateOf(false) }
    var showDialog by showDialogState
    val dismissingOfferState = remember { mutableStateOf<PegaOfferDetailsModel?>(null) }
    var dismissingOffer by dismissingOfferState
    // Starts at -1 and is overwritten during every multi-offer composition with the pager's
    // current page, via PaginationDots.
    var dismissIndex by remember { mutableIntStateOf(-1) }

    // The state above is remembered before this early return, so the same state slots are created
    // whether or not anything is drawn.
    if (offers.isEmpty()) return
    // Name used for empty-state body text: a non-blank nickname wins, then the formatted primary
    // number, then the formatted alternate number, otherwise an empty string. For example, a blank
    // nickname and phone "5551234567" take the getFormattedPhoneNumber branch.
    val displayName = when {
        nickName.isNotBlank() -> nickName
        phoneNumber.isNotBlank() -> getFormattedPhoneNumber(phoneNumber)
        alternatePhoneNumber.isNotBlank() -> getFormattedPhoneNumber(alternatePhoneNumber)
        else -> ""
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        // Unlike displayName, the heading checks isEmpty rather than isNotBlank and also depends
        // on isPersonalized, so the two can differ for a whitespace-only nickname.
        val offerCardTitle = getOfferCardTitle(
            isPersonalized,
            nickName,
            phoneNumber,
            alternatePhoneNumber
        )
        Text(
            text = offerCardTitle,
            fontSize = 14.sp,
            fontFamily = galanoGrotesqueFont,
            fontStyle = FontStyle.Normal,
            color = Color.White,
            letterSpacing = 1.sp,
            lineHeight = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.space_16dp),
                    bottom = dimensionResource(R.dimen.space_20dp)
                )
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    heading()
                    contentDescription = offerCardTitle
                }
        )
        // The caller's modifier goes on this inner column, not on the outer one that also holds
        // the heading.
        Column(modifier = modifier.fillMaxWidth()) {
            if (offers.size == 1) {
                val offer = offers.first()
                PegaOfferCard(
                    offer = offer,
                    emptyStateNickName = displayName,
                    onCardClick = onCardClick,
                    onDismissClick = { selectedOffer ->
                        if (selectedOffer.isDismissible) {
                            dismissingOffer = selectedOffer
                            showDialog = true
                        }
                    },
                    onCtaClick = { selectedOffer, cta ->
                        onCtaClick(selectedOffer, cta)
                    },
                    onTermsClick = onTermsClick,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.space_16dp))
                )
            } else {
                // The page-count lambda reads offers.size on each call, so the pager follows list
                // changes without recreating its state.
                val pagerState = rememberPagerState(
                    pageCount = { offers.size }
                )

                val listSize = offers.size
                // With one or two offers every page is first or last, so the fixed-width layout is
                // always used.
                val isSmallList = listSize <= 2

                // Determine if we're on a middle card
                val isMiddleCard = !isSmallList &&
                        pagerState.currentPage != 0 &&
                        pagerState.currentPage != listSize - 1

                // PageSize and padding: Fill for middle cards, fixed width for first/last
                val pageSize = if (isMiddleCard) PageSize.Fill else PageSize.Fixed(dimensionResource(R.dimen.space_316dp))
                // Middle pages use three times the 16dp padding (48dp per side) with Fill, leaving
                // neighbours peeking on both sides; edge pages get 16dp padding with a fixed 316dp
                // width. For example, with four offers pages 1 and 2 are middle cards, while pages
                // 0 and 3 are fixed-width.
                val contentPadding =
                    if (isMiddleCard) dimensionResource(R.dimen.space_16dp).times(3)
                    else dimensionResource(R.dimen.space_16dp)

                // Page size and padding are recomputed from currentPage on each recomposition, so
                // the layout changes as the user swipes between an edge page and a middle page.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(
                        horizontal = contentPadding
                    ),
                    pageSize = pageSize,
                    pageSpacing = dimensionResource(R.dimen.space_16dp)
                ) { page ->
                    PagerRowContent(page, pagerState, offers, displayName, onCardClick, onCtaClick, onTermsClick, dismissingOfferState, showDialogState)
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_12dp)))

                // Pagination Dots
                PaginationDots(
                    offers,
                    pagerState,
                    offers.size,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onPageSelected = { dismissIndex = it }
                )
            }
        }
    }

    // Confirmation Dialog - Only show when dismissing an offer
    if (showDialog && dismissingOffer != null) {
        // Confirm forwards the stored offer and index before clearing both fields; Cancel and the
        // dialog's own dismiss request only clear them, so the caller hears nothing.
        DismissOfferDialog(
            onConfirm = {
                dismissingOffer?.let {
                    onDismissOffer(it, dismissIndex)
                }
                showDialog = false
                dismissingOffer = null
            },
            onCancel = {
                showDialog = false
                dismissingOffer = null
            }
        )
    }
}

/**
 * Draws one fixed-height offer card. Tapping anywhere on the card calls onCardClick; the close
 * icon calls onDismissClick; in the non-empty state the terms link and CTA row call their own
 * callbacks, while in the empty state the CTA is an outlined button that also calls onCardClick.
 * Screen readers get one merged description built from title, body, CTA text and the anchor
 * string.
 */
@Composable
internal fun PegaOfferCard(
    offer: PegaOfferDetailsModel,
    emptyStateNickName: String,
    onCardClick: (PegaOfferDetailsModel) -> Unit,
    onDismissClick: (PegaOfferDetailsModel) -> Unit,
    onCtaClick: (PegaOfferDetailsModel, OfferCtaButton) -> Unit,
    onTermsClick: (PegaOfferDetailsModel) -> Unit,
    modifier: Modifier = Modifier
) {

    // Suffix appended to every spoken CTA and card description.
    val anchorText = stringResource(R.string.pega_cta_text_accessibility)
    // Joins title, body, CTA text and anchor with ", ". The body mirrors the visible one: in the
    // empty state the display name and a full stop are appended, so "Hi" with name "Sam" reads "Hi
    // Sam.". When the CTA has no text its segment is empty but both separators remain.
    val containerText = buildAnnotatedString {
        append(offer.title)
        append(", ")
        append(if (offer.isEmptyState) "${offer.bodyText} ${emptyStateNickName}." else offer.bodyText)
        append(", ")
        append(if (!offer.ctaButton?.text.isNullOrEmpty()) {
            "${offer.ctaButton?.text}"
        } else {
            ""
        })
        append(", ")
        append(anchorText)
    }
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.space_190dp))
            .clickable {
                onCardClick(offer)
            }
            .semantics(mergeDescendants = true) {
                // The merged description replaces the children's text, which is why the text
                // column below is hidden from accessibility.
                contentDescription = containerText.toString()
            },
        colors = CardDefaults.cardColors(
            containerColor = myPlansBackground
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        ),
        border = BorderStroke(1.dp, Color.White),
        shape = RoundedCornerShape(dimensionResource(R.dimen.space_8dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.space_16dp))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Icon
                CardIconImage(
                    url = offer.iconRes
                )

                // weight(1f) lets the text take the space left between the icon and the optional
                // close icon in the SpaceBetween row.
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.space_8dp))
                    .semantics {
                        hideFromAccessibility()
                    }) {
                    Text(
                        text = offer.title,
                        fontSize = 14.sp,
                        fontFamily = galanoGrotesqueFont,
                        fontStyle = FontStyle.Normal,
                        color = textColor,
                        textAlign = TextAlign.Left,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_8dp)))
                    Text(
                        text = if (offer.isEmptyState) "${offer.bodyText} ${emptyStateNickName}." else offer.bodyText,
                        fontSize = 14.sp,
                        fontFamily = galanoGrotesqueFont,
                        fontStyle = FontStyle.Normal,
                        color = textColor,
                        textAlign = TextAlign.Left,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .semantics {
                                hideFromAccessibility()
                            }
                    )
                    // Only the non-empty state shows the terms link and the inline CTA row; the
                    // empty state draws its CTA as a button below this row instead.
                    if (!offer.isEmptyState) {
                        // Fills the remaining column height so the links sit at the bottom of the
                        // card.
                        Spacer(modifier = Modifier.weight(1f))
                        // Terms and conditions link for non-empty state
                        if (!offer.termsAndConditionsUrl.isNullOrEmpty()) {
                            Text(
                                text = stringResource(R.string.terms_and_conditions),
                                fontSize = 14.sp,
                                fontFamily = galanoGrotesqueFont,
                                fontStyle = FontStyle.Normal,
                                color = textColor,
                                textDecoration = TextDecoration.Underline,
                                textAlign = TextAlign.Left,
                                lineHeight = 20.sp,
                                fontWeight = FontWeight.Medium,
                                modifier = Modifier.clickable { onTermsClick(offer) }
                            )
                        }
                        // CTA Button(If exists)
                        if (offer.ctaButton != null && !offer.ctaButton.text.isNullOrEmpty()) {
                            val ctaAnchor = buildAnnotatedString {
                                append(offer.ctaButton.text)
                                append(", ")
                                append(anchorText)
                            }
                            // The row is merged into one element whose description is the CTA text
                            // plus the anchor; the visible text is hidden so it is not read twice.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimensionResource(R.dimen.space_8dp))
                                    .semantics(mergeDescendants = true) {
                                        contentDescription = ctaAnchor.toString()
                                    }
                                    .clickable { onCtaClick(offer, offer.ctaButton) },
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = offer.ctaButton.text,
                                    fontSize = 14.sp,
                                    fontFamily = galanoGrotesqueFont,
                                    fontStyle = FontStyle.Normal,
                                    color = appBackground,
                                    textDecoration = TextDecoration.Underline,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    modifier = Modifier.semantics { hideFromAccessibility() }
                                )
                                // A null contentDescription keeps the arrow silent; the row's
                                // description already covers the action.
                                Icon(
                                    painter = painterResource(R.drawable.right_arrow_blk),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(dimensionResource(R.dimen.space_20dp))
                                        .height(dimensionResource(R.dimen.space_20dp))
                                        .padding(start = dimensionResource(R.dimen.space_5dp))
                                )
                            }
                        }
                    }
                }
                // The close icon is drawn only for dismissible offers and carries its own
                // description, so it remains a separate accessible element outside the hidden text
                // column.
                if (offer.isDismissible) {
                    Image(
                        painter = painterResource(R.drawable.ic_legacy_redirect_close),
                        contentDescription = stringResource(R.string.dismiss_offer),
                        modifier = Modifier
                            .padding(start = 14.dp)
                            .clickable {
                                onDismissClick(offer)
                            }
                    )
                }
            }
            // Only show CTA button for empty state
            if (offer.ctaButton != null && !offer.ctaButton.text.isNullOrEmpty() && offer.isEmptyState) {
                val ctaText = buildAnnotatedString {
                    append(offer.ctaButton.text)
                    append(", ")
                    append(anchorText)
                }
                // Inside the card's content column this weighted spacer pushes the button to the
                // card's bottom.
                Spacer(modifier = Modifier.weight(1f))
                // Clicking this button calls onCardClick rather than onCtaClick, so the
                // empty-state CTA behaves like tapping the card itself.
                OutlinedButton(
                    onClick = {
                        onCardClick(offer)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.space_48dp))
                        .padding(
                            start = dimensionResource(id = R.dimen.space_4dp),
                            end = dimensionResource(id = R.dimen.space_4dp)
                        )
                        .semantics(mergeDescendants = true) {

                        }
                        .clearAndSetSemantics {
                            contentDescription = ctaText.toString()
                        },
                    border = BorderStroke(1.dp, appBackground),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color.Transparent
                    )
                ) {
                    CtaButtonContent(cta = offer.ctaButton)
                }
            }
        }
    }
}

/**
 * Shows the downloaded icon at 40dp square once a usable bitmap exists, otherwise the drawable
 * given by iconRes. A null or blank URL never produces a bitmap, so the fallback stays.
 */
@Composable
fun CardIconImage(
    url: String?, modifier: Modifier = Modifier, iconRes: Int = R.drawable.ic_default_pega_icon
) {
    // Not reset when url changes, so a previous bitmap keeps showing until the new load finishes
    // and overwrites it, possibly with null.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    // Keyed on url: the load restarts when the URL changes and is cancelled if the composable
    // leaves composition.
    LaunchedEffect(url) {
        bitmap = loadBitmapSafely(url)
    }

    when {
        // Checks recycled state and positive size before wrapping, so a recycled or empty bitmap
        // falls through to the drawable.
        bitmap != null && !bitmap!!.isRecycled && bitmap!!.width > 0 && bitmap!!.height > 0 -> {
            Image(
                bitmap = bitmap!!.asImageBitmap(),
                contentDescription = null,
                modifier = modifier
                    .width(40.dp)
                    .height(40.dp)
            )
        }

        // Both fallback branches draw the same drawable without the passed modifier or the 40dp
        // size; the URL check only separates the "still loading or failed" case from "no URL".
        url != null -> {
            // Show the fallback icon while loading or if loading failed
            Image(
                painter = painterResource(iconRes), contentDescription = null
            )
        }

        else -> {
            // No icon available
            Image(
                painter = painterResource(iconRes), contentDescription = null
            )
        }
    }
}

/**
 * Fetches and decodes an image on the IO dispatcher. A null or blank URL returns null at once; a
 * malformed URL, a network error, an undecodable stream, a zero-size result or an OutOfMemoryError
 * also all end as null, so callers only need to handle null.
 */
private suspend fun loadBitmapSafely(url: String?): Bitmap? {
    if (url.isNullOrBlank()) return null
    return withContext(Dispatchers.IO) {
        try {
            // use closes the stream whether decoding returns normally or throws.
            URL(url).openStream().use { inputStream ->
                return@withContext BitmapFactoryInstrumentation.decodeStream(inputStream)
                    ?.takeIf { it.width > 0 && it.height > 0 }
            }
        } catch (e: OutOfMemoryError) {
            null
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Draws one dot per page and scrolls the pager when a dot is tapped. list is indexed by dot
 * position, so it must hold at least pageCount items or the title lookup throws.
 */
@Composable
private fun PaginationDots(
    list: List<PegaOfferDetailsModel>,
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    onPageSelected: (Int) -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Holds the last tapped index; it is set inside the launched coroutine just before
        // scrolling to it.
        var target by remember { mutableIntStateOf(-1) }
        val coroutineScope = rememberCoroutineScope()
        // Each composition calls onPageSelected for the single dot matching currentPage, so the
        // parent's dismissIndex follows swipes as well as taps.
        repeat(pageCount) { index ->
            val isActive = pagerState.currentPage == index
            if (isActive) {
                onPageSelected(pagerState.currentPage)
            }
            val slideText = list[index].title
            val pageNumber = index + 1
            val totalPagesText = stringResource(id = R.string.of)
            // Spoken text per dot: title, the selected or plain slide word, position, the "of"
            // string and the total. For example, the second of two dots while active reads "Auto
            // Pay Discount, <selected slide> 2 <of> 2".
            val descriptionForScreenReader = String.format(
                "%s, %s %s %s %s",
                slideText,
                if (isActive) stringResource(R.string.selected_slide) else stringResource(R.string.slide),
                pageNumber,
                totalPagesText,
                pageCount
            )
            Image(
                painter = painterResource(
                    if (isActive) R.drawable.ic_selected_pagination_icon else R.drawable.ic_pager_unselected
                ),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        // animateScrollToPage suspends, so it runs in the composition-scoped
                        // coroutine scope rather than in the click handler itself.
                        coroutineScope.launch {
                            target = index
                            pagerState.animateScrollToPage(target)
                        }
                    }
                    .semantics(mergeDescendants = false) {

                    }
                    .clearAndSetSemantics {
                        role = Role.Button
                        contentDescription = descriptionForScreenReader
                    }
            )
        }
    }
}
/**
 * Modal confirmation for dismissing an offer. Only the red button calls onConfirm; the close icon,
 * the outlined button and the dialog's own dismiss request (back press or tap outside) all call
 * onCancel.
 */
@Composable
internal fun DismissOfferDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    Dialog(onDismissRequest = onCancel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                IconButton(onClick = onCancel) {
                    CloseOfferIcon()
                }
            }
            Text(
                text = stringResource(R.string.dismiss_offer_message),
                fontSize = 16.sp,
                fontFamily = galanoGrotesqueFont,
                fontStyle = FontStyle.Normal,
                lineHeight = 24.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 24.dp)
            )
            Button(
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Red
                ),
                shape = RoundedCornerShape(24.dp)
            ) {
            ConfirmButtonLabel()
            }
            Spacer(modifier = Modifier.height(16.dp))
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.Black
                ),
                border = BorderStroke(1.dp, Color.Black),
                shape = RoundedCornerShape(24.dp)
            ) {
                CancelButtonLabel()
            }
        }
    }
}

/**
 * Picks the heading text: the generic title when not personalized, otherwise the "for" title
 * filled with the first non-empty of nickname, formatted phone number or the alternate number as
 * given, falling back to the generic title when all are empty.
 */
@Composable
private fun getOfferCardTitle(
    isPersonalized: Boolean,
    nickName: String,
    phoneNumber: String,
    alternatePhoneNumber: String
):String{
    return when {
        !isPersonalized -> stringResource(R.string.for_you_title)
        nickName.isNotEmpty() -> stringResource(R.string.for_title, nickName)
        phoneNumber.isNotEmpty() -> stringResource(R.string.for_title, getFormattedPhoneNumber(phoneNumber))
        alternatePhoneNumber.isNotEmpty() -> stringResource(R.string.for_title, alternatePhoneNumber)
        else -> stringResource(R.string.for_you_title)
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun PegaOfferCardPreview() {

    // Two offers so the preview exercises the pager branch and the dots instead of the single-card
    // path.
    val sampleOffers = listOf(
        PegaOfferDetailsModel(
            "1",
            "Special Data Offer",
            "Get 2GB of bonus data when you renew your plan today. Limited time offer!",
            "",
            "https://example.com/offer1",
            OfferCtaButton(
                text = "Get Bonus Data",
                actionUrl = "https://example.com/claim",
                actionType = CtaActionType.EXTERNAL_LINK
            ),
            "https://example.com/terms"
        ), PegaOfferDetailsModel(
            "2",
            "Auto Pay Discount",
            "Save $5/month when you enroll in Auto Pay. Never worry about missing a payment again.",
            "",
            ctaButton = OfferCtaButton(
                text = "Enroll Now",
                actionUrl = "internal://autopay"
            )
        )
    )

    PegaOfferCard(
        offers = sampleOffers,
        onCardClick = {},
        onDismissOffer = { _, _ -> },
        onCtaClick = { _, _ -> },
        onTermsClick = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun DismissOfferDialogPreview(){
        // Fills the screen with appBackground so the dialog content is previewed against the app's
        // own background.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
            color = appBackground
        ) {
            PreviewSurfaceContent()
        }
}

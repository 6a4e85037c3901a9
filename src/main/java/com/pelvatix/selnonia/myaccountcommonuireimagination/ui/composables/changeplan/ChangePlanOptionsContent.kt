/*
 * Shows a modal bottom sheet that asks when the user wants to change their plan and offers up to
 * two tappable choices: change today or change on the renewal date. The ChangePlanOptions flags
 * decide which choices appear. Its renewableDate string fills both the shown text and the spoken
 * text of each choice. Each tap is passed to a caller callback. The sheet state refuses to hide
 * itself, so closing is left to onSheetClose, which the caller must handle by removing this
 * composable from composition.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.selnonia.generic.myaccountlibrary.accountbalance.common.ChangePlanOptions
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.reformatISO8601Date

/**
 * Takes three callbacks and no navigation of its own. The caller must react to each callback,
 * since nothing here clears the sheet or changes the options after a tap.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ChangePlanOptionsContent(
    changePlanOptions: ChangePlanOptions,
    onChangePlanToday: () -> Unit,
    onChangePlanOnRenewableDate: () -> Unit,
    onSheetClose: () -> Unit
) {
    // Kept as a local so the same value drives both the sheet setting and the Hidden veto below.
    // If it were set to true, the veto would also lift, because the lambda returns this value.
    val skipPartiallyExpanded = false
    // The confirmValueChange lambda is asked before each state change. Returning false rejects
    // that target state.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
        confirmValueChange = {
            when (it) {
                // With skipPartiallyExpanded false, any request to settle in Hidden is rejected,
                // while Expanded and PartiallyExpanded are accepted. The sheet therefore cannot be
                // swiped closed by its own state, and the close icon's call to onSheetClose is the
                // visible way out.
                SheetValue.Hidden -> skipPartiallyExpanded
                else -> true
            }
        },
    )

    // When both flags are false, nothing is composed at all: no sheet, no header and no callback.
    // A caller that shows this with no valid option gets an empty screen and no onSheetClose.
    if (changePlanOptions.changePlanToday || changePlanOptions.changePlanOnRenewalDate) {
        // The empty dragHandle lambda draws no handle. The 84dp bottom padding lifts the whole
        // sheet off the bottom edge.
        ModalBottomSheet(
            onDismissRequest = { onSheetClose.invoke() },
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_84dp)),
            sheetState = sheetState,
            shape = RoundedCornerShape(size = dimensionResource(id = R.dimen.space_12dp)),
            dragHandle = {
            }
        ) {
            // Holds the close icon, the header and the option rows. The navigation bar spacer sits
            // outside this Column, so it gets none of this padding.
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_16dp),
                        top = dimensionResource(id = R.dimen.space_24dp),
                        end = dimensionResource(id = R.dimen.space_16dp)
                    )
            ) {
                // Aligned to the end of the Column. The clickable with Role.Button lets screen
                // readers announce it as a button that calls onSheetClose, the same callback used
                // on dismiss request.
                Icon(
                    modifier =
                        Modifier
                            .align(alignment = Alignment.End)
                            .semantics(mergeDescendants = true) {
                            }.clickable(
                                role = Role.Button,
                                onClick = { onSheetClose.invoke() }
                            ),
                    painter = painterResource(id = R.drawable.ic_legacy_redirect_close),
                    contentDescription = stringResource(id = R.string.legacy_redirect_close)
                )

                // Wraps the title in a row that only takes the width the text needs.
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        modifier =
                            Modifier
                                .semantics(mergeDescendants = true) {
                                    // Marks the title as a heading so screen readers can jump to
                                    // it.
                                    heading()
                                },
                        text = stringResource(R.string.when_do_you_want_to_change_your_plan),
                        fontSize = 20.sp,
                        lineHeight = 30.sp,
                        fontFamily = galanoGrotesqueFont,
                        fontWeight = FontWeight(700),
                        fontStyle = FontStyle.Normal,
                        textAlign = TextAlign.Start,
                    )
                }

                // This divider always appears under the header, whichever options follow.
                HorizontalDivider(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_24dp), bottom = dimensionResource(id = R.dimen.space_20dp)),
                    thickness = dimensionResource(id = R.dimen.space_1dp)
                )

                // The whole Column is clickable, so a tap on the title, description or arrow calls
                // onChangePlanToday. The padding is applied before clickable, so the padded margin
                // is not part of the touch area.
                if (changePlanOptions.changePlanToday) {
                    Column(modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.space_16dp),
                            end = dimensionResource(id = R.dimen.space_16dp)
                        ).clickable(
                                role = Role.Button,
                                onClick = { onChangePlanToday.invoke() }
                            ),
                        horizontalAlignment = Alignment.Start) {
                        // The bold title of the today option.
                        Text(
                            text = stringResource(id = R.string.change_today),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = galanoGrotesqueFont,
                            fontWeight = FontWeight(700),
                            fontStyle = FontStyle.Normal,
                            textAlign = TextAlign.Left,
                        )

                        // Lays out the description text, a flexible gap and the arrow icon in one
                        // line.
                        Row(
                            modifier = Modifier.wrapContentWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // A non-empty renewableDate is inserted unchanged into the formatted
                            // description. An empty string switches to the fallback text that
                            // takes no date. For example, the preview's "20/19" is non-empty, so
                            // it appears as-is in the shown text.
                            val desc = when {
                                changePlanOptions.renewableDate.isNotEmpty() -> stringResource(
                                    id =
                                        R.string
                                            .change_plan_today_desc,
                                    changePlanOptions.renewableDate
                                )
                                else -> stringResource(id = R.string.change_plan_today_fallback_desc)
                            }

                            // Screen readers get the description with the reformatted renewal date
                            val renewableDateCD = when {
                                // Uses the same resource and emptiness test as the shown text, but
                                // passes 8 and the raw date through reformatISO8601Date first. The
                                // spoken and shown descriptions only differ in how the date is
                                // written.
                                changePlanOptions.renewableDate.isNotEmpty() -> stringResource(
                                    id =
                                        R.string
                                            .change_plan_today_desc,
                                    reformatISO8601Date(8, changePlanOptions.renewableDate)
                                )
                                else -> stringResource(id = R.string.change_plan_today_fallback_desc)
                            }

                            Text(
                                modifier = Modifier
                                    .width(dimensionResource(id = R.dimen.space_272dp))
                                    .semantics {
                                        // Sets the text's content description so screen readers
                                        // read this value instead of the raw-date text.
                                        contentDescription = renewableDateCD
                                    },
                                text = desc,
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                                fontFamily = galanoGrotesqueFont,
                                fontWeight = FontWeight(500),
                                fontStyle = FontStyle.Normal,
                                textAlign = TextAlign.Left,
                            )
                            // Takes whatever width is left after the fixed 272dp text and the 20dp
                            // icon, pushing the arrow toward the row's end.
                            Spacer(modifier = Modifier.weight(weight = 1f, fill = true))
                            // Decorative arrow. Its null description keeps it out of the spoken
                            // output, so only the text is read.
                            Icon(
                                modifier = Modifier
                                    .width(dimensionResource(id = R.dimen.space_20dp))
                                    .height(dimensionResource(id = R.dimen.space_20dp)),
                                painter = painterResource(id = R.drawable.right_arrow_blk),
                                contentDescription = null
                            )
                        }
                    }

                    // Drawn only when the today option is present, so it separates the two
                    // choices. With only the renewal option, that option follows the header
                    // divider directly.
                    HorizontalDivider(
                        modifier = Modifier.padding(
                            top = dimensionResource(id = R.dimen.space_20dp),
                            bottom = dimensionResource(id = R.dimen.space_20dp)
                        ),
                        thickness = dimensionResource(id = R.dimen.space_1dp)
                    )
                }

                // The renewal-date choice repeats the today layout. Its extra 16dp bottom padding
                // leaves space beneath the last item, and a tap anywhere in the Column calls
                // onChangePlanOnRenewableDate.
                if (changePlanOptions.changePlanOnRenewalDate) {
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.space_16dp),
                                end = dimensionResource(id = R.dimen.space_16dp),
                                bottom = dimensionResource(id = R.dimen.space_16dp)
                            ).clickable(
                                role = Role.Button,
                                onClick = { onChangePlanOnRenewableDate.invoke() }
                            ),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The bold title of the renewal-date option.
                        Text(
                            text = stringResource(id = R.string.change_on_renewal_date),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = galanoGrotesqueFont,
                            fontWeight = FontWeight(700),
                            fontStyle = FontStyle.Normal,
                            textAlign = TextAlign.Left,
                        )

                        // Same text, gap and arrow arrangement as the today row.
                        Row(
                            modifier =
                                Modifier
                                    .wrapContentWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Same emptiness rule as the today option, using the renewal-date
                            // description and fallback resources.
                            val desc = if (changePlanOptions.renewableDate.isNotEmpty()) {
                                stringResource(
                                    id =
                                        R.string
                                            .change_plan_on_renewable_date_desc,
                                    changePlanOptions.renewableDate
                                )
                            } else {
                                // Fallback used when renewableDate is empty. This resource is
                                // formatted without any argument.
                                stringResource(id = R.string.change_plan_on_renewable_date_fallback_desc)
                            }

                            // Screen readers get the description with the reformatted renewal date
                            val renewableDateCD =
                                if (changePlanOptions.renewableDate.isNotEmpty()) {
                                    // The spoken counterpart of the shown description, with the
                                    // date passed through reformatISO8601Date(8, …) first.
                                    stringResource(
                                        id =
                                            R.string
                                                .change_plan_on_renewable_date_desc,
                                        reformatISO8601Date(8, changePlanOptions.renewableDate)
                                    )
                                } else {
                                    // Shown and spoken text match here, because there is no date
                                    // to reformat.
                                    stringResource(
                                        id =
                                            R.string
                                                .change_plan_on_renewable_date_fallback_desc
                                    )
                                }

                            // Fixed at 272dp wide, so long descriptions wrap instead of pushing
                            // the arrow out of the row.
                            Text(
                                modifier =
                                    Modifier
                                        .width(dimensionResource(id = R.dimen.space_272dp))
                                        .semantics {
                                            // Replaces the text for screen readers with the
                                            // reformatted-date version built above.
                                            contentDescription = renewableDateCD
                                        },
                                text = desc,
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                                fontFamily = galanoGrotesqueFont,
                                fontWeight = FontWeight(500),
                                fontStyle = FontStyle.Normal,
                                textAlign = TextAlign.Left,
                            )
                            // Flexible gap that places the arrow after the fixed-width text.
                            Spacer(modifier = Modifier.weight(weight = 1f, fill = true))

                            // Same decorative arrow as the today option, hidden from screen
                            // readers by its null description.
                            Icon(
                                modifier =
                                    Modifier
                                        .width(dimensionResource(id = R.dimen.space_20dp))
                                        .height(dimensionResource(id = R.dimen.space_20dp)),
                                painter = painterResource(id = R.drawable.right_arrow_blk),
                                contentDescription = null
                            )
                        }
                    }
                }
            }

            // Sits below the content inside the sheet and is as tall as the navigation bar inset,
            // even while the bars are hidden. This keeps the last option clear of the system bar
            // area.
            Spacer(
                modifier =
                    Modifier
                        .windowInsetsBottomHeight(
                            WindowInsets.navigationBarsIgnoringVisibility
                        ),
            )
        }
    }
}

/**
 * Renders the sheet in the design preview with both options shown.
 */
@Preview
@Composable
fun ChangePlanOptionsContentPreview() {
    // Both flags are true, so both choices and the divider between them appear. The non-empty
    // "20/19" selects the date-bearing descriptions.
    val changePlanOptions = ChangePlanOptions(true, true, "20/19")
    // The three empty lambdas mean that, in the preview, taps and closing do nothing.
    ChangePlanOptionsContent(changePlanOptions, {}, {}, {})
}

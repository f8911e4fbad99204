/*
 * Provides Compose modal dialogs: a draggable bottom sheet, a centered card dialog, and a confirm
 * dialog built on the centered one. Each wraps a platform Dialog that fills the window and does
 * not fit system windows; ConfigureDialogWindow then applies the edge-to-edge policy to that
 * dialog's window, and a full-size scrim Box behind the content turns outside taps into dismissal.
 * The sheet's height comes from its BottomSheetState, mapped to a fraction of the display height
 * and animated. A drag on the handle builds up an offset that resolveBottomSheetTarget turns into
 * a new state or a dismissal when the drag stops. The caller owns visibility: every dialog here
 * composes nothing while visible is false, and its dismissal paths only call onDismissRequest.
 */
package com.ixlarex.app.ui.common

import android.os.Build
import android.view.Window
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.math.abs

@Composable
fun rememberBottomSheetState(
    initialValue: BottomSheetValue = BottomSheetValue.Expanded,
): BottomSheetState {
    // rememberSaveable with the state's Saver keeps the sheet value across configuration changes
    // and saved-state restoration, which plain remember would lose.
    return rememberSaveable(saver = BottomSheetState.Saver) {
        BottomSheetState(initialValue)
    }
}

@Composable
fun CodeMapBottomSheetDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    state: BottomSheetState = rememberBottomSheetState(),
    appearance: ModalDialogAppearance = ModalDialogAppearance(),
    gestureSpec: BottomSheetGestureSpec = BottomSheetGestureSpec(),
    edgeToEdgePolicy: EdgeToEdgeDialogPolicy = EdgeToEdgeDialogPolicy(),
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    maxExpandedHeightFraction: Float = 0.90f,
    halfExpandedHeightFraction: Float = 0.56f,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Returning early removes the Dialog from composition and closes its window, and the locally
    // remembered drag offset is discarded with it. A state passed in by the caller keeps its
    // value.
    if (!visible) return

    // The early return means visible is always true here, so this effect runs once each time the
    // sheet enters composition. It shows the sheet only when the state is Hidden, so a sheet
    // dismissed at HalfExpanded reopens at HalfExpanded.
    LaunchedEffect(visible) {
        if (state.currentValue == BottomSheetValue.Hidden) {
            state.show()
        }
    }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        ConfigureDialogWindow(edgeToEdgePolicy = edgeToEdgePolicy)
        // The Box fills the whole dialog window because platform default width is off, so taps on
        // the dimmed area land on this tap detector (not a clickable, which would merge the sheet's
        // semantics into the scrim). It is disabled together with dismissOnClickOutside.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appearance.scrimColor)
                .pointerInput(dismissOnClickOutside, onDismissRequest) {
                    if (dismissOnClickOutside) detectTapGestures { onDismissRequest() }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            val density = LocalDensity.current
            val navigationBarsBottom = WindowInsets.navigationBars
                .asPaddingValues()
                .calculateBottomPadding()
            // Both heights are fractions of the full display height. With the defaults 0.90 and
            // 0.56 on a 2400px display at density 3, they come to 720dp and 448dp.
            val expandedHeight = maxHeightDp(maxExpandedHeightFraction)
            val halfExpandedHeight = maxHeightDp(halfExpandedHeightFraction)
            // Hidden maps to 0dp, so a Hidden state animates the sheet down to nothing while the
            // scrim stays visible.
            val targetSheetHeight = when (state.currentValue) {
                BottomSheetValue.Expanded -> expandedHeight
                BottomSheetValue.HalfExpanded -> halfExpandedHeight
                BottomSheetValue.Hidden -> 0.dp
            }
            // Reading this delegated value inside the drag callback gives the current animated
            // height, which may lie partway between two targets.
            val animatedSheetHeightDp by animateDpAsState(
                targetValue = targetSheetHeight,
                label = "bottomSheetHeight",
            )
            // The offset is the sum of vertical deltas during one drag, with positive values
            // meaning downward. It is only read when the drag stops.
            val dragOffsetPx = remember { mutableFloatStateOf(0f) }
            val draggableState = rememberDraggableState { delta ->
                dragOffsetPx.floatValue += delta
            }
            // On release, the offset and velocity are resolved against the current sheet height.
            // The offset is reset before the state changes, so the next drag starts from zero.
            val gestureModifier = Modifier.draggable(
                state = draggableState,
                orientation = Orientation.Vertical,
                onDragStopped = { velocity ->
                    val sheetHeightPx = with(density) { animatedSheetHeightDp.toPx() }
                    val target = resolveBottomSheetTarget(
                        currentValue = state.currentValue,
                        dragOffsetPx = dragOffsetPx.floatValue,
                        sheetHeightPx = sheetHeightPx,
                        velocityYPx = velocity,
                        dismissThresholdFraction = gestureSpec.dismissThresholdFraction,
                        halfThresholdFraction = gestureSpec.halfThresholdFraction,
                        // onDragStopped reports velocity in px per second, matching this threshold.
                        velocityThresholdPx = gestureSpec.velocityThresholdPx,
                    )
                    dragOffsetPx.floatValue = 0f
                    when (target) {
                        // A Hidden result does not change state. Only onDismissRequest runs, and
                        // the caller decides whether visible becomes false.
                        BottomSheetValue.Hidden -> onDismissRequest()
                        BottomSheetValue.HalfExpanded -> state.show(BottomSheetValue.HalfExpanded)
                        BottomSheetValue.Expanded -> state.show()
                    }
                },
            )
            // The caller's modifier comes first. IME and navigation-bar padding follow the fixed
            // animated height, so they shrink the space inside that height and lift the surface
            // above the keyboard and bars without making the sheet taller.
            val sheetModifier = modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(animatedSheetHeightDp)
                .imePadding()
                .padding(bottom = navigationBarsBottom)
                .shadow(
                    elevation = appearance.shadowElevation,
                    shape = RoundedCornerShape(
                        topStart = appearance.cornerRadius,
                        topEnd = appearance.cornerRadius,
                    ),
                    ambientColor = Color.Black.copy(alpha = 0.08f),
                    spotColor = Color.Black.copy(alpha = 0.10f),
                )
            Surface(
                // Consumes taps on the sheet so they don't reach the scrim, without merging the
                // sheet's content into one semantics node as a clickable would.
                modifier = sheetModifier.pointerInput(Unit) { detectTapGestures() },
                shape = RoundedCornerShape(
                    topStart = appearance.cornerRadius,
                    topEnd = appearance.cornerRadius,
                ),
                color = appearance.containerColor,
                contentColor = appearance.contentColor,
            ) {
                // The handle sits inside the padded Column, above the caller's content, so
                // contentPadding also insets the handle.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    content = {
                        if (gestureSpec.enableContentDrag) {
                            // gestureModifier is attached only here, so with enableContentDrag off
                            // the sheet cannot be dragged.
                            BottomSheetDragHandle(
                                color = appearance.handleColor,
                                modifier = gestureModifier,
                                description = appearance.handleDescription,
                            )
                        }
                        content()
                    },
                )
            }
        }
    }
}

@Composable
fun CodeMapCenterDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    appearance: ModalDialogAppearance = ModalDialogAppearance(
        cornerRadius = 24.dp,
    ),
    edgeToEdgePolicy: EdgeToEdgeDialogPolicy = EdgeToEdgeDialogPolicy(),
    contentPadding: PaddingValues = PaddingValues(24.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    if (!visible) return

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        ConfigureDialogWindow(edgeToEdgePolicy = edgeToEdgePolicy)
        // The source is remembered so it survives recomposition. With indication set to null, a
        // tap on the scrim dismisses the dialog without drawing a ripple.
        val scrimInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appearance.scrimColor)
                .clickable(
                    interactionSource = scrimInteractionSource,
                    indication = null,
                    onClick = onDismissRequest,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The width is capped at 420dp before the 24dp side padding is applied. On a
            // 360dp-wide screen the surface is 312dp wide; on a 600dp screen it is 420 − 48 =
            // 372dp.
            val dialogModifier = modifier
                .widthIn(max = 420.dp)
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .shadow(
                    elevation = appearance.shadowElevation,
                    shape = RoundedCornerShape(appearance.cornerRadius),
                    ambientColor = Color.Black.copy(alpha = 0.08f),
                    spotColor = Color.Black.copy(alpha = 0.10f),
                )
            val contentInteractionSource = remember { MutableInteractionSource() }
            // Unlike the sheet, this dialog's content uses a clickable, so the Surface becomes a
            // clickable semantics node with an empty action.
            Surface(
                // Consumes taps on the dialog so they don't reach the scrim.
                modifier = dialogModifier
                    .clickable(
                        interactionSource = contentInteractionSource,
                        indication = null,
                        onClick = {},
                    ),
                shape = RoundedCornerShape(appearance.cornerRadius),
                color = appearance.containerColor,
                contentColor = appearance.contentColor,
            ) {
                // Only the width is filled, so the dialog's height wraps its content, and the
                // dialog stays vertically centered by the parent Box.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(contentPadding),
                    content = content,
                )
            }
        }
    }
}

@Composable
fun CodeMapConfirmDialog(
    visible: Boolean,
    title: String,
    message: String,
    confirmText: String,
    cancelText: String,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    appearance: ModalDialogAppearance = ModalDialogAppearance(
        cornerRadius = 24.dp,
    ),
) {
    CodeMapCenterDialog(
        visible = visible,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        appearance = appearance,
    ) {
        // Marking the title as a heading lets screen readers navigate to it as a heading.
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.semantics { heading() },
        )
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 10.dp),
        )
        // spacedBy with End alignment packs both buttons against the right edge with a 10dp gap,
        // cancel first and confirm last.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedButton(onClick = onDismissRequest) {
                Text(cancelText)
            }
            // onConfirm runs before onDismissRequest, so confirm handlers run while the dialog is
            // still visible and the caller does not need to hide the dialog itself.
            Button(
                onClick = {
                    onConfirm()
                    onDismissRequest()
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                ),
            ) {
                Text(confirmText)
            }
        }
    }
}

@Composable
private fun BoxScope.maxHeightDp(fraction: Float): Dp {
    // The height comes from the display metrics of the view's resources, which is the whole
    // display, not the dialog window or the space left after system bars.
    val density = LocalDensity.current
    val view = LocalView.current
    return with(density) {
        // Pixels are scaled first and then converted to dp with the current density. For example,
        // 2400px × 0.56 = 1344px, which is 448dp at density 3.
        val heightPx = view.resources.displayMetrics.heightPixels
        (heightPx * fraction).toDp()
    }
}

@Composable
private fun ConfigureDialogWindow(edgeToEdgePolicy: EdgeToEdgeDialogPolicy) {
    val view = LocalView.current
    // SideEffect runs after every successful recomposition of this call, so the policy is
    // reapplied whenever the dialog content recomposes.
    SideEffect {
        // In a Compose Dialog, the content view's parent exposes the dialog's Window. If it does
        // not, the policy is skipped without error.
        val dialogWindow = (view.parent as? DialogWindowProvider)?.window ?: return@SideEffect
        dialogWindow.applyEdgeToEdgePolicy(edgeToEdgePolicy)
    }
}

private fun Window.applyEdgeToEdgePolicy(policy: EdgeToEdgeDialogPolicy) {
    // Turning off decor fitting on the window itself, in addition to the matching DialogProperties
    // flag, lets the scrim draw behind the status and navigation bars.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = policy.statusBarColorArgb
    navigationBarColor = policy.navigationBarColorArgb
    // isNavigationBarContrastEnforced exists only from API 29, so on older versions the policy's
    // contrast flag has no effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isNavigationBarContrastEnforced = policy.enforceNavigationBarContrast
    }
    // Setting the light-appearance flags to true asks for dark bar icons, which suit light bar
    // colors.
    val controller = WindowInsetsControllerCompat(this, decorView)
    controller.isAppearanceLightStatusBars = policy.isAppearanceLightStatusBars
    controller.isAppearanceLightNavigationBars = policy.isAppearanceLightNavigationBars
}

internal fun resolveBottomSheetTarget(
    currentValue: BottomSheetValue,
    dragOffsetPx: Float,
    sheetHeightPx: Float,
    velocityYPx: Float,
    dismissThresholdFraction: Float,
    halfThresholdFraction: Float,
    velocityThresholdPx: Float,
): BottomSheetValue {
    // A zero or negative height would make the division below meaningless. This can happen when
    // the animated height is 0dp, and in that case the current value is kept.
    if (sheetHeightPx <= 0f) return currentValue
    val dragFraction = abs(dragOffsetPx) / sheetHeightPx
    // Velocity is checked before distance, so a fast fling wins over a short drag. Any fling up
    // past the threshold expands the sheet, whatever its current value.
    if (velocityYPx <= -velocityThresholdPx) return BottomSheetValue.Expanded
    // A downward fling steps down one level from Expanded but dismisses from HalfExpanded. For
    // example, with a threshold of 1000, a velocity of 1200 gives HalfExpanded from Expanded.
    if (velocityYPx >= velocityThresholdPx) {
        return if (currentValue == BottomSheetValue.Expanded) {
            BottomSheetValue.HalfExpanded
        } else {
            BottomSheetValue.Hidden
        }
    }
    // The dismiss check comes before the half check, so a long downward drag dismisses directly.
    // For example, with height 1000px, dismiss 0.5 and half 0.25: an offset of 400 gives 0.4 →
    // HalfExpanded, 600 gives 0.6 → Hidden, and −300 gives 0.3 → Expanded.
    return when {
        dragOffsetPx > 0f && dragFraction >= dismissThresholdFraction -> BottomSheetValue.Hidden
        dragOffsetPx > 0f && dragFraction >= halfThresholdFraction -> BottomSheetValue.HalfExpanded
        dragOffsetPx < 0f && dragFraction >= halfThresholdFraction -> BottomSheetValue.Expanded
        else -> currentValue
    }
}

@Composable
private fun BottomSheetDragHandle(
    color: Color,
    description: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained after the 28dp height, so the draggable it carries covers
    // the whole handle strip rather than just the visible pill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(28.dp)
            .then(modifier)
            .semantics {
                contentDescription = description
                onClick(label = "展开弹窗") { true }
            },
        contentAlignment = Alignment.Center,
    ) {
        // A 999dp corner radius is larger than half of the 5dp height, so the pill gets fully
        // rounded ends.
        Box(
            modifier = Modifier
                .size(width = 50.dp, height = 5.dp)
                .background(color = color, shape = RoundedCornerShape(999.dp)),
        )
    }
}

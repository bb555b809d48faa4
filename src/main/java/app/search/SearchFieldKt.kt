package app.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.platform.a3_2
import androidx.compose.ui.platform.g2_2
import app.theme.ElevateLocals
import app.theme.hintColor
import app.frame.h0_2
import f0.u0_2
import f0.v0_2
import h0.a9_2
import h0.l9_2
import h0.q9_2
import h0.u9_2
import h0.x2_2
import n0.m1_2
import x.q1_2
import y0.f_2

/**
 * Search text field. The search key moves focus on from the field, and losing focus hides the
 * keyboard.
 */
@Composable
fun searchField(
    value: h0_2,
    onValueChange: (h0_2) -> Unit,
    focusRequester: b1.s_2,
    hint: String,
    modifier: f_2 = f_2.a_2,
    keyboardOptions: v0_2 = v0_2(0, 3, 7)
) {
    val keyboardController: a3_2? = g2_2.a()
    val hasFocus: m1_2<Boolean> = remember { androidx.activity.o_2.X(false) }
    
    val keyboardActions = u0_2(
        onSearch = {
            // Move focus to the first focus target reachable from the requester's nodes
            val requesterNodes = focusRequester.a
            if (!requesterNodes.j()) {
                // A requester with no attached nodes cannot move focus, so the action fails here.
                throw IllegalStateException("\n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n")
            }
            val size = requesterNodes.d
            if (size > 0) {
                val content = requesterNodes.a
                var index = 0
                var focused = false
                // Each requester node is tried in order; the loop stops at the first one that
                // yields a focused target.
                do {
                    val requesterNode: s1.f_2 = content[index] as b1.u_2
                    check(requesterNode.i().k)
                    // A stack of branches still to visit, popped from the end so the walk is
                    // depth-first.
                    val branches = o0.d_2(arrayOfNulls<f_2.c_2>(16))
                    val child = requesterNode.i().f
                    if (child == null) {
                        s1.g.a(branches, requesterNode.i())
                    } else {
                        branches.b(child)
                    }
                    search@ while (true) {
                        // An empty stack means this requester found no target, so the next
                        // requester node is tried.
                        if (!branches.j()) {
                            focused = false
                            break
                        }
                        focused = true
                        val branch = branches.l(branches.d - 1) as f_2.c_2
                        // A branch whose d lacks bit 0x400 is skipped, and its children are pushed
                        // instead.
                        if ((branch.d and 0x400) == 0) {
                            s1.g.a(branches, branch)
                            continue
                        }
                        var node: f_2.c_2? = branch
                        while (true) {
                            if (node == null) {
                                continue@search
                            }
                            // The first node in the chain whose c has bit 0x400 decides the
                            // branch. Other node types, or a refusal, move on to the next branch.
                            if ((node.c and 0x400) != 0) {
                                if (node is FocusTargetModifierNode) {
                                    // Ordinal 0 counts as already granted. Ordinal 2 becomes
                                    // Active and is passed to b1.g.b. Ordinals 1 and 3 refuse.
                                    val requested = when (node.l.ordinal) {
                                        0 -> true
                                        1 -> false
                                        2 -> {
                                            node.l = b1.x_2.Active
                                            b1.g.b(node)
                                            true
                                        }
                                        3 -> false
                                        else -> throw e5.c_2()
                                    }
                                    if (requested) {
                                        break
                                    }
                                }
                                continue@search
                            }
                            node = node.f
                        }
                        break
                    }
                } while (!focused && ++index < size)
            }
            keyboardController?.hide()
        }
    )
    
    val inactiveBackgroundColor = ElevateLocals.colorPalette.current.alternativeBackground
    val colors = a9_2.f(
        containerColor = inactiveBackgroundColor,
        focusedIndicatorColor = ElevateLocals.colorPalette.current.alternativeBackground,
        unfocusedIndicatorColor = ElevateLocals.colorPalette.current.alternativeBackground
    )
    
    
    l9_2.a(
        value = value,
        onValueChange = onValueChange,
        modifier = androidx.compose.ui.focus.a_2.c(
            androidx.compose.ui.focus.a_2.b(modifier, focusRequester)
        ) {
            // The keyboard is hidden whenever the field loses focus.
            if (!it.b()) {
                keyboardController?.hide()
            }
            hasFocus.value = it.b()
        },
        placeholder = {
            q9_2.b(
                text = hint,
                style = u9_2.a_6.current.i,
                fontSize = androidx.constraintlayout.widget.i_2.B(16),
                color = hintColor(ElevateLocals.colorPalette.current.colorOnBackground)
            )
        },
        trailingIcon = {
            if (value.a_6.a.length > 0) {
                // The clear button is shown only while the field holds text.
                x2_2.a(
                    onClick = remember(onValueChange) { ClearFieldAction(onValueChange) },
                    modifier = q1_2.l(f_2.a_2, 28),
                    content = ClearIconComposables.clearIconContent
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors
    )
}

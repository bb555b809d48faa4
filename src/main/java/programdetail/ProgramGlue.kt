package programdetail

import androidx.navigation.navDeepLink
import app.navigation.programdetails.ChannelDayDetailsRoute
import app.navigation.programdetails.ChannelIdNavArgInit
import app.navigation.programdetails.EndTimeNavArgInit
import app.navigation.programdetails.ProgramDetailsRoute
import app.navigation.programdetails.ProgramIdNavArgInit
import app.navigation.programdetails.ProgramRoute
import app.navigation.programdetails.StartTimeNavArgInit

/**
 * A programme's detail: ProgramContent(page, onBack, onAssetClick, onOpenPlayer, onLogin,
 * onSubscribe, onOsnClick, showContainers, isSubscribed), composed with its back stack entry.
 */
typealias ProgramContent = ProgramDetailsRoute

/** Today's programme of a channel ("channel/{channelId}"), the same screen. */
typealias ChannelContent = ChannelDayDetailsRoute

val ChannelIdArgument = ChannelIdNavArgInit
val ProgramChannelIdArgument = ChannelIdNavArgInit
val ProgramIdArgument = ProgramIdNavArgInit
val ProgramStartArgument = StartTimeNavArgInit
val ProgramEndArgument = EndTimeNavArgInit

val programDeepLinks = ProgramRoute.routes.map { navDeepLink { uriPattern = it } }

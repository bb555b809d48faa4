package cyneren

import tv.accedo.elevate.domain.model.Channel

// Content type of a grid item: reads the channel at the index, but no type is set.
internal class ChannelLookup(private val channels: List<Channel>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still throws when the index falls outside the channel list.
        channels[index]
        return null
    }
}

/*
 * Holds a list of ItemMessage values as repeated field 1 and converts it to and from a tagged
 * binary stream. The stream constructor reads tags until a zero tag, appending each field-1 item
 * and copying any other tag into an unknown-fields buffer that is written back on serialization. A
 * parse error carries the partly built message, so the Builder can merge what was read before
 * rethrowing. The Builder and the messages it builds share one items list, and bit 1 of bitField
 * records whether the builder owns a private mutable copy.
 */
package app.proto.items;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListMessage extends xe.h_2 implements xe.q_2 {
    public static final ItemListMessage defaultInstance;
    public static final xe.b_2 parser = new xe.b_2() {
        @Override
        public final Object a(xe.d_2 input, xe.f_2 extensionRegistry) {
            return new ItemListMessage(input, extensionRegistry);
        }
    };
    public List<ItemMessage> items;
    /**
     * -1 means not yet checked; 1 and 0 cache a true or false answer from isInitialized.
     */
    public byte memoizedIsInitialized;
    public int memoizedSerializedSize;
    public final xe.c_2 unknownFields;

    static {
        ItemListMessage defaultItemListMessage = new ItemListMessage();
        defaultInstance = defaultItemListMessage;
        // The no-arg constructor leaves items null, so the default instance needs this empty list
        // before use.
        defaultItemListMessage.items = Collections.emptyList();
    }

    public ItemListMessage() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = xe.c_2.a;
    }

    /**
     * Takes only the unknown fields from the builder; buildPartial sets items afterwards.
     */
    public ItemListMessage(xe.h_2.a_2 builder) {
        super(0);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.a;
    }

    public ItemListMessage(xe.d_2 input, xe.f_2 extensionRegistry) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        try {
            this.items = Collections.emptyList();
            xe.c_2.b_2 unknownFieldsOutput = new xe.c_2.b_2();
            xe.e_2 unknownFieldsStream = xe.e_2.j(unknownFieldsOutput, 1);
            boolean done = false;
            // Bit 1 is set once items has been replaced by a growable ArrayList, since the initial
            // empty list cannot be added to.
            int mutableBits = 0;
            while (!done) {
                try {
                    try {
                        int tag = input.n();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // field 1, length-delimited: one item
                            if ((mutableBits & 1) != 1) {
                                this.items = new ArrayList<>();
                                mutableBits |= 1;
                            }
                            ((List) this.items).add(input.g(ItemMessage.parser, extensionRegistry));
                        } else if (!input.q(tag, unknownFieldsStream)) {
                            done = true;
                        }
                    } catch (xe.j_2 e) {
                        // Attaching this partial message to the exception lets mergeFromStream
                        // keep the items read so far; plain IOExceptions are wrapped so they carry
                        // it too.
                        e.a = this;
                        throw e;
                    } catch (IOException e) {
                        xe.j_2 exception = new xe.j_2(e.getMessage());
                        exception.a = this;
                        throw exception;
                    }
                } catch (Throwable e) {
                    // Even on failure the list is frozen and the unknown fields are captured, so
                    // the message attached to the exception is complete enough to merge.
                    if ((mutableBits & 1) == 1) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    try {
                        unknownFieldsStream.i();
                    } catch (IOException ignored) {
                    } finally {
                        // Assigned in finally so unknownFields is set even when finishing the
                        // stream fails.
                        this.unknownFields = unknownFieldsOutput.c();
                    }
                    throw e;
                }
            }
            if ((mutableBits & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                unknownFieldsStream.i();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = unknownFieldsOutput.c();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends xe.h_2.a_2 implements xe.q_2 {
        /**
         * Bit 1 set means items is this builder's own ArrayList; clear means the list may be
         * shared with a built or merged message.
         */
        public int bitField;
        public List<ItemMessage> items = Collections.emptyList();

        @Override
        public final xe.a_2.a_3 b_5(xe.d_2 codedInputStream, xe.f_2 extensionRegistry) throws xe.j_2 {
            mergeFromStream(codedInputStream, extensionRegistry);
            return this;
        }

        @Override
        public final xe.p build() {
            ItemListMessage buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw new h6.e_2();
        }

        @Override
        public final Object clone() {
            Builder builder = new Builder();
            // buildPartial freezes the list, so the clone starts out sharing it and copies it on
            // its first merge into a non-empty list.
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final xe.h_2.a_2 d_5() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final xe.h_2.a_2 e(xe.h_2 message) {
            mergeFrom((ItemListMessage) message);
            return this;
        }

        public final ItemListMessage buildPartial() {
            ItemListMessage itemListMessage = new ItemListMessage(this);
            // Freezing the list and clearing bit 1 leaves the built message and this builder
            // sharing the list; a later merge copies before adding, so the message never sees the
            // change.
            if ((this.bitField & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -2;
            }
            itemListMessage.items = this.items;
            return itemListMessage;
        }

        public final void mergeFrom(ItemListMessage itemListMessage) {
            if (itemListMessage == ItemListMessage.defaultInstance) {
                return;
            }
            // Example: a builder holding [a] merged with [b, c] copies [a] into a new ArrayList,
            // sets bit 1 and appends to get [a, b, c]; an empty builder would instead adopt [b, c]
            // itself.
            if (!itemListMessage.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = itemListMessage.items;
                    this.bitField &= -2;
                } else {
                    if ((this.bitField & 1) != 1) {
                        this.items = new ArrayList<>(this.items);
                        this.bitField |= 1;
                    }
                    this.items.addAll(itemListMessage.items);
                }
            }
            this.a = this.a.g(itemListMessage.unknownFields);
        }

        public final void mergeFromStream(xe.d_2 codedInputStream, xe.f_2 extensionRegistry) throws xe.j_2 {
            ItemListMessage parsedMessage = null;
            ItemListMessage result;
            try {
                result = new ItemListMessage(codedInputStream, extensionRegistry);
            } catch (Throwable e) {
                // a parse error carries the partly read message, which is merged before rethrowing
                if (e instanceof xe.j_2) {
                    parsedMessage = (ItemListMessage) ((xe.j_2) e).a;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                throw e;
            }
            mergeFrom(result);
        }

        @Override
        public final xe.p.a_2 p(xe.d_2 codedInputStream, xe.f_2 extensionRegistry) throws xe.j_2 {
            mergeFromStream(codedInputStream, extensionRegistry);
            return this;
        }
    }

    @Override
    public final xe.p.a_2 newBuilderForType() {
        return new Builder();
    }

    @Override
    public final void a(xe.e_2 output) throws IOException {
        // Computes and caches this message's size before any bytes are written.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            output.o(1, this.items.get(i));
        }
        output.r(this.unknownFields);
    }

    @Override
    public final xe.p.a_2 toBuilder() {
        Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int total = 0;
        for (int i = 0; i < this.items.size(); i++) {
            // Each item contributes its encoded size as field 1; the unknown fields then add their
            // own size.
            total += xe.e_2.d(1, this.items.get(i));
        }
        int size = this.unknownFields.size() + total;
        // Once stored, the size is returned on every later call without walking items again.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // With no further checks, the first call caches 1 and returns true.
        this.memoizedIsInitialized = 1;
        return true;
    }
}

/*
 * Reads field offsets from a table stored in a byte buffer. Call reset first, because fieldOffset
 * relies on the vtable position and length it stores. A null buffer clears all three positions to
 * 0.
 */
package app.buffer;

import java.nio.ByteBuffer;

import zf.i0_2;

public class FlatTable {
   public ByteBuffer byteBuffer;
   public int offset;
   public int position;
   public int vtableLength;

   public FlatTable() {
      // Makes sure the shared default instance exists before any table is read.
      if (i0_2.a == null) {
         i0_2.a = new i0_2();
      }
   }

   public final int fieldOffset(int vtableOffset) {
      int result;
      // Slots past the vtable length read as 0 without touching the buffer, e.g. vtableLength 8
      // and vtableOffset 10 give 0.
      if (vtableOffset < this.vtableLength) {
         result = this.byteBuffer.getShort(this.position + vtableOffset);
      } else {
         result = 0;
      }

      return result;
   }

   public final void reset(int offset, ByteBuffer buffer) {
      this.byteBuffer = buffer;
      if (buffer != null) {
         this.offset = offset;
         // The int at the table start is subtracted from the table offset, e.g. offset 100 storing
         // 12 puts the vtable at 88.
         int vtable = offset - buffer.getInt(offset);
         this.position = vtable;
         vtable = this.byteBuffer.getShort(vtable);
         this.vtableLength = vtable;
      } else {
         this.offset = 0;
         this.position = 0;
         this.vtableLength = 0;
      }

   }
}

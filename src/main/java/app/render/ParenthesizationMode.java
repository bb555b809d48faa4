package app.render;

public enum ParenthesizationMode {
   NO_ARGUMENTS(false, 3),
   UNLESS_EMPTY(true, 2),
   ALWAYS_PARENTHESIZED(true, true);

   public final boolean parenthesize;
   public final boolean parenthesizeEmpty;

   // Bit 0 of defaultMask means the first argument falls back to false.
   ParenthesizationMode(boolean parenthesize, int defaultMask) {
      // Only bit 0 is read: mask 3 gives NO_ARGUMENTS false/false, and mask 2 gives UNLESS_EMPTY
      // true/false. parenthesizeEmpty is always false here.
      this((defaultMask & 1) != 0 ? false : parenthesize, false);
   }

   ParenthesizationMode(boolean parenthesize, boolean parenthesizeEmpty) {
      this.parenthesize = parenthesize;
      this.parenthesizeEmpty = parenthesizeEmpty;
   }
}

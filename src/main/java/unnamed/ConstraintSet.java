/*
 * Immutable pair of charging and idle requirements that compares equal to any constraint set
 * reporting the same two flags.
 */
package unnamed;

class ConstraintSet extends BaseConstraintSet {
   public final boolean requiresCharging;
   public final boolean requiresIdle;

   ConstraintSet(boolean requiresCharging, boolean requiresIdle) {
      this.requiresCharging = requiresCharging;
      this.requiresIdle = requiresIdle;
   }

   @Override
   final boolean getRequiresCharging() {
      return this.requiresCharging;
   }

   @Override
   final boolean getRequiresIdle() {
      return this.requiresIdle;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if(other != this) {
         // Equality goes through the getters, so any other subclass of the base type with matching
         // flags counts as equal.
         if(other instanceof BaseConstraintSet) {
            BaseConstraintSet that = (BaseConstraintSet)other;
            if(this.requiresCharging != that.getRequiresCharging() || this.requiresIdle != that.getRequiresIdle()) {
               result = false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      int chargingHash;
      if(this.requiresCharging) {
         chargingHash = 1231;
      } else {
         chargingHash = 1237;
      }

      // Flags hash as 1231 for true and 1237 for false, as Boolean.hashCode does; for example,
      // charging true and idle false gives ((1231 ^ 1000003) * 1000003) ^ 1237.
      int combined = chargingHash ^ 1000003;
      int idleHash;
      if(this.requiresIdle) {
         idleHash = 1231;
      } else {
         idleHash = 1237;
      }

      return combined * 1000003 ^ idleHash;
   }
}

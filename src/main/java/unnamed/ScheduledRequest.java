/*
 * Value pairing a constraint set with a recurring flag, equal to any scheduled request whose
 * getters report equal constraints and the same flag.
 */
package unnamed;

class ScheduledRequest extends BaseScheduledRequest {
   public final BaseConstraintSet constraints;
   public final boolean recurring;

   ScheduledRequest(BaseConstraintSet constraints, boolean recurring) {
      // Null constraints are rejected here, which lets equals and hashCode dereference the field
      // without further checks.
      if(constraints == null) {
         throw new NullPointerException("Null constraints");
      } else {
         this.constraints = constraints;
         this.recurring = recurring;
      }
   }

   @Override
   public final BaseConstraintSet getConstraints() {
      return this.constraints;
   }

   @Override
   public final boolean isRecurring() {
      return this.recurring;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if(other != this) {
         if(other instanceof BaseScheduledRequest) {
            BaseScheduledRequest that = (BaseScheduledRequest)other;
            // Constraint equality is delegated to the constraint set's own equals.
            if(!this.constraints.equals(that.getConstraints()) || this.recurring != that.isRecurring()) {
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
      // For example, a constraints hash c with recurring true gives (1000003 * (1000003 ^ c)) ^
      // 1231; false uses 1237, matching Boolean.hashCode.
      int combined = 1000003 * (1000003 ^ this.constraints.hashCode());
      int recurringHash;
      if(this.recurring) {
         recurringHash = 1231;
      } else {
         recurringHash = 1237;
      }

      return recurringHash ^ combined;
   }
}

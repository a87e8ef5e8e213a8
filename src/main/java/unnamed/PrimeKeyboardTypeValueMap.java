package unnamed;

final class PrimeKeyboardTypeValueMap implements dmg {
   @Override
   public final dmf a(int number) {
      return PrimeKeyboardType.forNumber(number);
   }
}

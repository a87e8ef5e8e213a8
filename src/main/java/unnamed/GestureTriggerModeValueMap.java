package unnamed;

final class GestureTriggerModeValueMap implements dmg {
   @Override
   public final dmf a(int number) {
      return GestureTriggerMode.forNumber(number);
   }
}

package unnamed;

final class ItemTypeVerifier implements EnumValueMap {
    ItemTypeVerifier() {
    }

    @Override
    public final ProtoEnum findValueByNumber(int value) {
        return ResultTypeList.ResultTypeListBuilder.ItemType.forNumber(value);
    }
}

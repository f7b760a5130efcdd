package com.smartlife.nebula.device

class WelifeDevice {
    // The kinds of value a card shows; their ordinals are the keys of a device's uiState map.
    enum class CardDataType {
        CARD_DATA_TYPE_BATTERY_VALUE,
        CARD_TYPE_EXPENDED_TEXT_FIRST
    }
}

/*
 * Holds one semantic result (service, operation, query text, slots and a session-complete flag)
 * and renders it as a JSON string. Instances come from the field constructors, from a SemanticData
 * copy, or from buildMusicSemantic, which packs an ID into an encoded entity slot. toJson walks
 * the slots, decodes each stored byte array with TrCodec according to the slot's slot_struct code,
 * and turns each decoded value into a nested JSONObject through the private parse helpers.
 */
package com.tencent.ai.sdk.tr;

import android.text.TextUtils;

import b.IntervalDatetime;
import b.SemanticData;
import b.SemanticSlot;
import b.SlotDatetime;
import b.SlotEntity;
import b.SlotLocation;
import b.SlotNumber;
import b.Datetime;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声音识别引擎中获取的语义信息
 */
public class TrSemantic {
    /**
     * 能诊断到操作对应的语义库；
     */
    public String service;
    /**
     * 真实文本信息
     */
    public String query;
    /**
     * 能诊断到的槽位；
     */
    public ArrayList<SemanticSlot> slots;
    /**
     * 对应的诊断操作；
     */
    public String operation;
    /**
     * session是否结束
     */
    public boolean session_complete = false;

    /**
     * Leaves session_complete at its false default; the slots list is stored by reference, not
     * copied.
     */
    public TrSemantic(final String service, final String operation, final String query,
                      final ArrayList<SemanticSlot> slots) {
        this.service = service;
        this.operation = operation;
        this.query = query;
        this.slots = slots;
    }

    /**
     * Same as the four-argument form, but also sets whether the session has ended.
     */
    public TrSemantic(final String service, final String operation, final String query,
                      final ArrayList<SemanticSlot> slots, final boolean session_completed) {
        this.service = service;
        this.operation = operation;
        this.query = query;
        this.slots = slots;
        this.session_complete = session_completed;
    }

    /**
     * Leaves every field null except session_complete, which stays false; buildMusicSemantic fills
     * in the rest.
     */
    public TrSemantic() {
    }

    /**
     * Copies field references from the data object, so the slots list is shared with it and later
     * edits to one show in the other.
     */
    public TrSemantic(SemanticData data) {
        this.service = data.service;
        this.query = data.query;
        this.slots = data.slots;
        this.operation = data.operation;
        this.session_complete = data.sessionComplete;
    }

    /**
     * Builds a music result with an empty query. When operationData is null or empty, the slot
     * list stays empty; otherwise it holds one songid entity slot. Example: ("play", "42") yields
     * service music, operation play and one slot whose single value is a SlotEntity made from "42"
     * twice and encoded by TrCodec.
     */
    public static TrSemantic buildMusicSemantic(final String operation, final String operationData) {
        final TrSemantic oSemantic = new TrSemantic();
        oSemantic.operation = operation;
        oSemantic.query = "";
        oSemantic.service = "music";
        oSemantic.slots = new ArrayList<SemanticSlot>();
        if (!TextUtils.isEmpty(operationData)) {
            final SemanticSlot oSlot = new SemanticSlot();
            oSlot.name = "songid";
            // 1: entity slot
            oSlot.slotStruct = 1;
            // Slot values are kept as encoded bytes; parseSlots decodes them back with the class
            // that matches slotStruct 1.
            oSlot.values = new ArrayList<byte[]>();
            oSlot.values.add(TrCodec.encode(new SlotEntity(operationData, operationData)));
            oSemantic.slots.add(oSlot);
        }
        return oSemantic;
    }

    /**
     * 根据Semantic对象构造Json字符串
     */
    public String toJson() {
        final JSONObject obj = new JSONObject();
        // Any exception is printed and swallowed, so the keys put before the failure are still
        // returned; slots is put last, so a failing slot decode leaves the other four fields
        // intact.
        try {
            obj.put("service", this.service);
            obj.put("operation", this.operation);
            obj.put("query", this.query);
            obj.put("session_complete", this.session_complete);
            // A null slot list makes parseSlots return null, and org.json drops a key put with
            // null, so the output then has no slots key.
            obj.put("slots", parseSlots(this.slots));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Produces one JSON object per slot, holding name, type, slot_struct and a values array with
     * each decoded value in stored order.
     */
    private JSONArray parseSlots(final ArrayList<SemanticSlot> slots) throws JSONException {
        if (slots == null) {
            return null;
        }
        final JSONArray arr = new JSONArray();
        for (final SemanticSlot slot : slots) {
            final JSONObject t = new JSONObject();
            t.put("name", slot.name);
            t.put("type", slot.type);
            t.put("slot_struct", slot.slotStruct);
            final JSONArray values = new JSONArray();
            // The array is attached before it is filled; the object keeps the same reference, so
            // values appended below still appear in the output.
            t.put("values", values);
            // A slotStruct outside 0 to 3 matches no case, so every value is skipped and that
            // slot's values array stays empty.
            for (final byte[] value : slot.values) {
                // slot_struct: 0 datetime, 1 entity, 2 location, 3 number
                switch (slot.slotStruct) {
                    case 0: {
                        final SlotDatetime st = TrCodec.decode(SlotDatetime.class, value);
                        values.put(parseSlotDatetime(st));
                        break;
                    }
                    case 1: {
                        final SlotEntity st2 = TrCodec.decode(SlotEntity.class, value);
                        values.put(parseSlotEntity(st2));
                        break;
                    }
                    case 2: {
                        final SlotLocation st3 = TrCodec.decode(SlotLocation.class, value);
                        values.put(parseSlotLocation(st3));
                        break;
                    }
                    case 3: {
                        final SlotNumber st4 = TrCodec.decode(SlotNumber.class, value);
                        values.put(parseSlotNumber(st4));
                        break;
                    }
                }
            }
            arr.put(t);
        }
        return arr;
    }

    /**
     * Like the other parse helpers, this returns null for null input, so callers can nest the
     * result without their own null check.
     */
    private JSONObject parseSlotEntity(final SlotEntity slotEntity) throws JSONException {
        if (slotEntity == null) {
            return null;
        }
        final JSONObject obj = new JSONObject();
        obj.put("original_text", slotEntity.originalText);
        obj.put("text", slotEntity.text);
        return obj;
    }

    private JSONObject parseSlotNumber(final SlotNumber slotNumber) throws JSONException {
        if (slotNumber == null) {
            return null;
        }
        final JSONObject obj = new JSONObject();
        obj.put("decimal", slotNumber.decimal);
        obj.put("original_text", slotNumber.originalText);
        obj.put("fraction", slotNumber.fraction);
        obj.put("integer", slotNumber.integer);
        obj.put("number_type", slotNumber.numberType);
        obj.put("ordinal", slotNumber.ordinal);
        return obj;
    }

    /**
     * Maps each date and time field of the decoded Datetime one-to-one onto snake_case keys; a
     * null Datetime gives null, which drops the datetime key in parseSlotDatetime.
     */
    private JSONObject parseDatetime(final Datetime datetime) throws JSONException {
        if (datetime == null) {
            return null;
        }
        final JSONObject obj = new JSONObject();
        obj.put("calendar_type_of_text", datetime.calendarTypeOfText);
        obj.put("date", datetime.date);
        obj.put("day", datetime.day);
        obj.put("express_type", datetime.expressType);
        obj.put("hour", datetime.hour);
        obj.put("min", datetime.min);
        obj.put("mon", datetime.mon);
        obj.put("original_text", datetime.originalText);
        obj.put("period_of_day", datetime.periodOfDay);
        obj.put("sec", datetime.sec);
        obj.put("time", datetime.time);
        obj.put("week", datetime.week);
        obj.put("year", datetime.year);
        return obj;
    }

    /**
     * Puts the interval's start and end under their own keys; a null interval yields null, so the
     * caller's interval key is dropped.
     */
    private JSONObject parseIntervalDatetime(final IntervalDatetime intervalDatetime)
            throws JSONException {
        if (intervalDatetime == null) {
            return null;
        }
        final JSONObject obj = new JSONObject();
        obj.put("start", intervalDatetime.start);
        obj.put("end", intervalDatetime.end);
        return obj;
    }

    /**
     * Nests the point datetime and the interval through their helpers. repeat is always written,
     * as an empty object when the source has no repeat, whereas a null datetime or interval part
     * leaves its key out.
     */
    private JSONObject parseSlotDatetime(final SlotDatetime datetime) throws JSONException {
        if (datetime == null) {
            return null;
        }
        final JSONObject obj = new JSONObject();
        obj.put("is_valid", datetime.isValid);
        obj.put("old_json", datetime.oldJson);
        obj.put("original_text", datetime.originalText);
        obj.put("type", datetime.type);
        obj.put("datetime", parseDatetime(datetime.datetime));
        obj.put("interval", parseIntervalDatetime(datetime.interval));
        final JSONObject repeat = new JSONObject();
        if (datetime.repeat != null) {
            repeat.put("repeat_datetime_type", datetime.repeat.type);
            repeat.put("interval", parseIntervalDatetime(datetime.repeat.interval));
        }
        obj.put("repeat", repeat);
        return obj;
    }

    private JSONObject parseSlotLocation(final SlotLocation slotLocation) throws JSONException {
        if (slotLocation == null) {
            return null;
        }
        final JSONObject obj = new JSONObject();
        obj.put("city", slotLocation.city);
        obj.put("country", slotLocation.country);
        obj.put("district", slotLocation.district);
        obj.put("latitude", slotLocation.latitude);
        obj.put("longitude", slotLocation.longitude);
        obj.put("original_text", slotLocation.originalText);
        obj.put("province", slotLocation.province);
        obj.put("street", slotLocation.street);
        obj.put("title", slotLocation.title);
        obj.put("town", slotLocation.town);
        obj.put("vLBSKeyData", slotLocation.vLBSKeyData);
        return obj;
    }

}

/*
 * Models a server reply with a success flag, three optional text fields and a generic payload, and
 * defines its kotlinx.serialization serializer by hand. Companion.serializer takes the payload
 * type's serializer and wraps it in a $serializer. Decoding reads elements in whatever order they
 * arrive, records each one in a bitmask and passes that mask to the constructor, which gives the
 * missing fields their defaults (false or null). Encoding writes a field only when it differs from
 * that default or the format asks for defaults, so omitted fields and default fields decode to the
 * same object.
 */
package com.teldelio.beauty.http;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class ApiResponse<T> {

    public static final Companion Companion = new Companion();

    public final boolean success;
    public final String msg;
    public final String msgForDebug;
    public final String errorCode;
    /**
     * Held as Object rather than T, so its runtime type is set by the payload serializer passed to
     * Companion.serializer.
     */
    public final Object data;

    static {
        PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.teldelio.beauty.http.ApiResponse", null, 5);
        descriptor.addElement("success", true);
        descriptor.addElement("msg", true);
        descriptor.addElement("msgForDebug", true);
        descriptor.addElement("errorCode", true);
        descriptor.addElement("data", true);
    }

    // seenFields is a bitmask of the elements present in the input; absent ones keep their defaults
    public ApiResponse(int seenFields, boolean success, String msg, String msgForDebug, String errorCode, Object data) {
        // For example, a mask of 17 (1|16) keeps success and data and forces msg, msgForDebug and
        // errorCode to null, even when non-null arguments are passed.
        this.success = (seenFields & 1) == 0 ? false : success;
        this.msg = (seenFields & 2) == 0 ? null : msg;
        this.msgForDebug = (seenFields & 4) == 0 ? null : msgForDebug;
        this.errorCode = (seenFields & 8) == 0 ? null : errorCode;
        this.data = (seenFields & 0x10) == 0 ? null : data;
    }

    @Override
    public String toString() {
        return "ApiResponse(" +
                "success=" +
                success +
                ", msg=" +
                msg +
                ", msgForDebug=" +
                msgForDebug +
                ", errorCode=" +
                errorCode +
                ", data=" +
                data +
                ')';
    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals compares, using a multiplier of 31, with null
        // counting as 0, so equal responses get equal hashes.
        return (((Boolean.hashCode(success) * 31 + (msg == null ? 0 : msg.hashCode())) * 31 + (msgForDebug == null ? 0 : msgForDebug.hashCode())) * 31 + (errorCode == null ? 0 : errorCode.hashCode())) * 31 + (data != null ? data.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // This is a raw-type check, so responses with different payload types are equal when their
        // field values match.
        if (!(other instanceof ApiResponse)) return false;
        ApiResponse response = (ApiResponse) other;
        if (success != response.success) return false;
        if (!Intrinsics.areEqual(msg, response.msg)) return false;
        if (!Intrinsics.areEqual(msgForDebug, response.msgForDebug)) return false;
        if (!Intrinsics.areEqual(errorCode, response.errorCode)) return false;
        return Intrinsics.areEqual(data, response.data);
    }

    /**
     * Serializer for a single payload type; it must be built through the public constructor,
     * because the private one leaves typeSerial0 null.
     */
    public static final class $serializer<T> implements GeneratedSerializer {

        private $serializer() {
            PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.teldelio.beauty.http.ApiResponse", this, 5);
            // The true flag marks every element as optional, so decoding succeeds when any key is
            // missing.
            descriptor.addElement("success", true);
            descriptor.addElement("msg", true);
            descriptor.addElement("msgForDebug", true);
            descriptor.addElement("errorCode", true);
            descriptor.addElement("data", true);
            this.descriptor = descriptor;
        }

        private final KSerializer getTypeSerial0() {
            return typeSerial0;
        }

        @Override
        public final ApiResponse<T> deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seenFields = 0;
            boolean success = false;
            String msg = null;
            String msgForDebug = null;
            String errorCode = null;
            Object data = null;
            boolean decoding = true;
            while (decoding) {
                // Indexes come in input order, not declaration order, and -1 means the structure
                // is finished.
                int decodeElementIndex = input.decodeElementIndex(descriptor);
                switch (decodeElementIndex) {
                    case -1:
                        decoding = false;
                        break;
                    case 0:
                        success = input.decodeBooleanElement(descriptor, 0);
                        // Each bit matches one element index: success 1, msg 2, msgForDebug 4,
                        // errorCode 8, data 16.
                        seenFields |= 1;
                        break;
                    case 1:
                        // The current value is passed in as the previous one, so when a key
                        // repeats the later value wins and the bit is just set again.
                        msg = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, msg);
                        seenFields |= 2;
                        break;
                    case 2:
                        msgForDebug = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, msgForDebug);
                        seenFields |= 4;
                        break;
                    case 3:
                        errorCode = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, errorCode);
                        seenFields |= 8;
                        break;
                    case 4:
                        // The payload is decoded with the type serializer, and an explicit null
                        // still sets bit 16, so data ends up null either way.
                        data = input.decodeNullableSerializableElement(descriptor, 4, typeSerial0, data);
                        seenFields |= 16;
                        break;
                    default:
                        // Any index outside 0 to 4 stops decoding with UnknownFieldException.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            input.endStructure(descriptor);
            // The locals already hold the same defaults the constructor falls back to, so the
            // result is the same whichever bits are set.
            return new ApiResponse<>(seenFields, success, msg, msgForDebug, errorCode, data);
        }

        public final void serialize(Encoder encoder, ApiResponse<T> value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            KSerializer typeSerial0 = getTypeSerial0();
            // Unless the format forces defaults, success is written only when true, so false is
            // left out and decodes back to false.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.success) {
                output.encodeBooleanElement(descriptor, 0, value.success);
            }
            // Null strings are skipped unless defaults are forced, which matches the null fallback
            // on decode.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.msg != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.msg);
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.msgForDebug != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.msgForDebug);
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.errorCode != null) {
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, value.errorCode);
            }
            // When defaults are not forced, a null payload produces no data key at all.
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.data != null) {
                output.encodeNullableSerializableElement(descriptor, 4, typeSerial0, value.data);
            }
            output.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped GeneratedSerializer signature, and a value that is not an
            // ApiResponse throws ClassCastException.
            serialize(encoder, (ApiResponse) value);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The order matches element indexes 0 to 4, and the string and payload serializers are
            // wrapped as nullable because decoding accepts null for them.
            return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(typeSerial0)};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Exposes the one payload serializer so the library can resolve ApiResponse with its
            // type argument.
            return new KSerializer[]{typeSerial0};
        }

        private KSerializer typeSerial0;
        private final SerialDescriptor descriptor;

        /**
         * Runs the private constructor first to build the descriptor, then stores the payload
         * serializer, which must not be null.
         */
        public $serializer(KSerializer typeSerial0) {
            this();
            Intrinsics.checkNotNullParameter(typeSerial0, "typeSerial0");
            this.typeSerial0 = typeSerial0;
        }
    }

    public static final class Companion {

        /**
         * Entry point for building a serializer, for example serializer(payloadSerializer) for
         * ApiResponse<TodayStudyWord>; a null argument is rejected.
         */
        public final <T> KSerializer serializer(KSerializer typeSerial0) {
            Intrinsics.checkNotNullParameter(typeSerial0, "typeSerial0");
            return new $serializer<T>(typeSerial0);
        }
    }
}

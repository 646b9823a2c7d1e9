package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ConnectivityEvent$BuildMetadata extends GeneratedMessageLite
    implements MessageLiteOrBuilder {
  public static final int BUILD_ID_FIELD_NUMBER = 1;
  public static final int RADIO_VERSION_FIELD_NUMBER = 2;
  private int bitField0_;
  private String buildId_;
  private String radioVersion_;

  private ConnectivityEvent$BuildMetadata() {
    buildId_ = "";
    radioVersion_ = "";
  }

  static final ConnectivityEvent$BuildMetadata DEFAULT_INSTANCE;
  static {
    final ConnectivityEvent$BuildMetadata instance = new ConnectivityEvent$BuildMetadata();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(ConnectivityEvent$BuildMetadata.class, instance);
  }

  private static volatile Parser PARSER;

  @Override
  protected final Object dynamicMethod(MethodToInvoke
      method, Object arg0, Object arg1) {
    Object result = null;
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED: {
        result = (byte) 1;
        break;
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
            "bitField0_", "buildId_", "radioVersion_"
        };
        String info = "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u1008\0\u0002\u1008\u0001";
        result = newMessageInfo(DEFAULT_INSTANCE, info, objects);
        break;
      }
      case NEW_MUTABLE_INSTANCE: {
        result = new ConnectivityEvent$BuildMetadata();
        break;
      }
      case NEW_BUILDER: {
        result = new ConnectivityEvent$BuildMetadata$Builder();
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        result = DEFAULT_INSTANCE;
        break;
      }
      case GET_PARSER: {
        result = PARSER;
        if (result == null) {
          synchronized (ConnectivityEvent$BuildMetadata.class) {
            result = PARSER;
            if (result == null) {
              PARSER = (Parser) (result = new DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE));
            }
          }
        }
        break;
      }
      default: {
        throw null;
      }
    }
    return result;
  }
}

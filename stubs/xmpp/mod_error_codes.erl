%% Stand-in, not part of the app: an ejabberd 23.01 module, compiled and loaded by stubs/xmpp/start.sh.
%% It puts the legacy numeric code of XEP-0086 (code='401' for not-authorized, ...) on each stanza error
%% the server sends to a client. Smack 3.1.0 (the push agent) reads only that attribute; without it
%% XMPPError.getCode() is -1 and PushAgentEngine never registers its account. Debian's XMPP library
%% (p1_xmpp) has no field for the code, so an error stanza is encoded here and the attribute added.
-module(mod_error_codes).
-behaviour(gen_mod).
-export([start/2, stop/1, depends/2, mod_options/1, mod_doc/0, filter_send/1]).
-include("xmpp.hrl").

start(Host, _Opts) -> ejabberd_hooks:add(c2s_filter_send, Host, ?MODULE, filter_send, 100).
stop(Host) -> ejabberd_hooks:delete(c2s_filter_send, Host, ?MODULE, filter_send, 100).
depends(_Host, _Opts) -> [].
mod_options(_Host) -> [].
mod_doc() -> #{desc => ["Adds XEP-0086 legacy error codes to stanza errors sent to clients."]}.

filter_send({Pkt, State}) when is_record(Pkt, iq); is_record(Pkt, message); is_record(Pkt, presence) ->
    case xmpp:get_type(Pkt) == error andalso xmpp:get_error(Pkt) of
        #stanza_error{reason = Reason} when Reason /= undefined ->
            #xmlel{children = Els} = El = xmpp:encode(Pkt, ?NS_CLIENT),
            Code = integer_to_binary(code(Reason)),
            {El#xmlel{children = [add_code(C, Code) || C <- Els]}, State};
        _ -> {Pkt, State}
    end;
filter_send(Acc) -> Acc.

add_code(#xmlel{name = <<"error">>, attrs = Attrs} = El, Code) ->
    El#xmlel{attrs = [{<<"code">>, Code} | lists:keydelete(<<"code">>, 1, Attrs)]};
add_code(El, _Code) -> El.

%% XEP-0086, section 3: condition -> legacy code.
code(#gone{}) -> 302;
code(#redirect{}) -> 302;
code('bad-request') -> 400;
code('jid-malformed') -> 400;
code('unexpected-request') -> 400;
code('not-authorized') -> 401;
code('payment-required') -> 402;
code(forbidden) -> 403;
code('item-not-found') -> 404;
code('recipient-unavailable') -> 404;
code('remote-server-not-found') -> 404;
code('not-allowed') -> 405;
code('not-acceptable') -> 406;
code('registration-required') -> 407;
code('subscription-required') -> 407;
code(conflict) -> 409;
code('feature-not-implemented') -> 501;
code('service-unavailable') -> 503;
code('remote-server-timeout') -> 504;
code(_) -> 500. % internal-server-error, resource-constraint, undefined-condition; also any newer one

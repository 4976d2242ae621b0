/*
 * Injected by LDJSService after every page load (as a javascript: url, so every statement ends
 * with a semicolon and there are no line comments).
 * mapp.invoke(plugin, method, [arg0, arg1, ...], callback) navigates to
 * ldjsbridge://plugin/method?p=arg0&p1=arg1...#callbackId; objects are sent as JSON text.
 * The app answers with mapp.execGlobalCallback(callbackId, 'result') and fires events with
 * mapp.disPatchEvent(name), e.g. LDJSBridgeServiceReady on document.
 */
(function () {
    if (window.mapp) {
        return;
    }
    var callbacks = {};
    var callbackId = 0;
    window.mapp = {
        invoke: function (plugin, method, args, callback) {
            var url = 'ldjsbridge://' + plugin + '/' + method;
            args = args || [];
            for (var i = 0; i < args.length; i++) {
                var arg = args[i];
                if (arg === null || arg === undefined) {
                    arg = '';
                } else if (typeof arg === 'object') {
                    arg = JSON.stringify(arg);
                }
                url += (i === 0 ? '?p=' : '&p' + i + '=') + encodeURIComponent(arg);
            }
            if (typeof callback === 'function') {
                callbackId++;
                callbacks[callbackId] = callback;
                url += '#' + callbackId;
            }
            var frame = document.createElement('iframe');
            frame.style.display = 'none';
            frame.src = url;
            document.documentElement.appendChild(frame);
            setTimeout(function () {
                document.documentElement.removeChild(frame);
            }, 0);
        },
        execGlobalCallback: function (id, result) {
            var callback = callbacks[id];
            if (callback) {
                callback(result);
            }
        },
        disPatchEvent: function (name) {
            var event = document.createEvent('Events');
            event.initEvent(name, false, false);
            document.dispatchEvent(event);
        }
    };
})();

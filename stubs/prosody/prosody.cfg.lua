-- Stand-in for the app's XMPP (Openfire) server: prosody on 127.0.0.1:5222, VirtualHost "localhost",
-- in-band registration, no TLS, PLAIN auth (Smack 3.2.1 has no SCRAM). stubs/start runs it and exports
-- PROSODY_STUB_RUN, the absolute path of the git-ignored folder for its accounts (data/, wiped before each
-- fresh start), pid file and log; stubs/stop ends it by that pid file.
local run = os.getenv("PROSODY_STUB_RUN") or error("PROSODY_STUB_RUN is not set: start prosody with stubs/start")

run_as_root = true -- else, run as root, it hangs
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster"; "saslauth"; "disco"; "register"; "ping"; "posix" }
modules_disabled = { "s2s" }
c2s_require_encryption = false
authentication = "internal_plain"
allow_unencrypted_plain_auth = true
allow_registration = true

data_path = run .. "/data"
pidfile = run .. "/prosody.pid"
log = { info = run .. "/prosody.log" }
certificates = run -- no TLS: an existing folder without certificates (a missing "certs" logs an error)

VirtualHost "localhost"

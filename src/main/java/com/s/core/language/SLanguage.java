/*
 * Supplies user-facing text for login, payment, update, real-name and agreement prompts in one of
 * nine languages, through one shared instance that holds a key-to-text map. Each call to
 * getLocalizedString reads the current language code from the app info held by SDataCenter, has
 * setLanguageMap clear and refill the map for that code, and then answers from the map. Because
 * the map is rebuilt on every lookup, it only ever holds the entries of the language read at the
 * latest call. A new language code therefore takes effect at the next lookup without any reset
 * call. A key the chosen language lacks is handed back unchanged rather than producing null.
 */
package com.s.core.language;

import com.s.core.common.SDataCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 多语言
 */
public final class SLanguage {
    /**
     * Shared instance, created lazily by getInstance on its first call and kept for the rest of
     * the process; the constructor is never called anywhere else in this class.
     */
    static private SLanguage          sInstance;
    /**
     * Current key-to-text table, owned by the instance and refilled wholesale by setLanguageMap;
     * its contents are only meaningful right after a refill, which is why getLocalizedString
     * refills before every read.
     */
    private Map<String, String>       languageMap = new HashMap<>();

  
    /**
     * Returns the single instance, creating it on the first call; later calls return the same
     * object, so every caller shares one languageMap.
     */
    static public SLanguage getInstance() {
        // The null check is what makes creation happen once: the first call finds no instance and
        // builds it, every later call skips straight to the return.
        if (sInstance == null) {
            sInstance = new SLanguage();
        }
        return sInstance;
    }

    
    /**
     * Looks up the display text for key in the language currently configured in the app info. For
     * example, with a language code of 2, "confirm" yields "Confirm". With code 2, "real_name"
     * yields "real_name" itself, since only the default table defines it. Passing an unknown key
     * such as "foo" also returns "foo", so the caller sees the raw key instead of a missing value.
     */
    public String getLocalizedString(String key) {
    	// The app info may not exist yet, for instance before it has been loaded, so the null
    	// check decides whether its language field can be read at all.
    	if(SDataCenter.getInstance().getAppInfo()!=null)
    	{
    		// Rebuilding here, on every call, ties the answer to the app info as it stands now; a
    		// language change made elsewhere is picked up on the next lookup.
    		setLanguageMap(SDataCenter.getInstance().getAppInfo().language);
    	}else {
    		// Code 0 matches none of the numbered cases, so without app info the lookup falls
    		// through to the default Simplified Chinese table.
    		setLanguageMap(0);
    	}
        

        // Falling back to the key means missing translations show up as their key text on screen
        // instead of failing; the containsKey test is needed because get alone would give null for
        // a missing key.
        return languageMap.containsKey(key) ? languageMap.get(key) : key;
    }

    /**
     * Clears the table, then fills it with the fixed set of entries for one language code. Codes 1
     * to 8 pick the languages named on each case. Any other value, including 0, negatives or 9 and
     * above, takes the default branch. Each numbered case defines the same 20 keys, while the
     * default defines those 20 plus 16 more, 36 in all.
     */
    private void setLanguageMap(int language) {
        // Clearing first is required because the branches define different key sets. Without it,
        // switching from the default table to English would leave entries such as "real_name"
        // holding Chinese text, and the fallback to the key would no longer happen.
        languageMap.clear();
        // Each case ends in break, so exactly one language's entries are written per call.
        // Removing a break would let the next case overwrite the entries with another language.
        switch (language) {
            // Same 20 keys as every other numbered case, with Traditional Chinese wording.
            case 1: { // Traditional Chinese
                languageMap.put("loading", "加載中···");
                languageMap.put("hint", "提示");
                languageMap.put("retry", "重試");
                languageMap.put("verify_fail", "登入驗證失敗，請檢查網絡連接或稍後重試(Token timeout)");
                languageMap.put("payment_failed", "儲值失敗");
                languageMap.put("verifying", "正在驗證儲值結果···");
                languageMap.put("confirm", "確定");
                languageMap.put("cancel", "取消");
                languageMap.put("update_now", "立即更新");
                languageMap.put("continue_the_game", "繼續遊戲");
                languageMap.put("verify_pay_fail", "儲值驗證失敗");
                languageMap.put("verify_pay_fail_and_restart", "儲值驗證失敗，请請檢查網絡連接后嘗試重啟遊戲");
                languageMap.put("error_parse_response", "解析失敗");
                languageMap.put("error_network", "網絡錯誤");
                languageMap.put("error_login_cancel", "登入取消");
                languageMap.put("error_login_fail", "登入失敗");
                languageMap.put("error_pay_cancel", "儲值取消");
                languageMap.put("error_pay_fail", "儲值失敗");
                languageMap.put("buy", "購買");
                languageMap.put("got_it", "我知道了");
                break;
            }
            // Values are returned exactly as stored, including any spacing, so callers that join
            // them with other text get these strings verbatim.
            case 2: { // English
                languageMap.put("loading", "Loading···");
                languageMap.put("hint", "information");
                languageMap.put("retry", "retry");
                languageMap.put("verify_fail", "Login authentication failed, please check the network connection or try again later(Token timeout)");
                languageMap.put("payment_failed", "Payment failed");
                languageMap.put("verifying", "Payment result verifying···");
                languageMap.put("confirm", "Confirm");
                languageMap.put("cancel", "Cancel");
                languageMap.put("update_now", "Now");
                languageMap.put("continue_the_game", "Continue");
                languageMap.put("verify_pay_fail", "Payment verify failed");
                languageMap.put("verify_pay_fail_and_restart", "Payment verify failed，please check the network and try to restart the game");
                languageMap.put("error_parse_response", "Parse error");
                languageMap.put("error_network", "Network error");
                languageMap.put("error_login_cancel", "Login cancel");
                languageMap.put("error_login_fail", "Login failed");
                languageMap.put("error_pay_cancel", "Payment cancel");
                languageMap.put("error_pay_fail", "Payment failed");
                languageMap.put("buy", "Buy ");
                languageMap.put("got_it", "I got it.");
                break;
            }
            // Thai table with the same 20 keys; adding a key here without adding it to the other
            // branches leaves those languages showing the raw key.
            case 3: { // Thai
                languageMap.put("loading", "กำลังโหลด···");
                languageMap.put("hint", "แนะแนว");
                languageMap.put("retry", "ลองใหม");
                languageMap.put("verify_fail", "ตรวจสอบการเข้าสู่ระบบล้มเหลว โปรดตรวจสอบการเชื่อมต่อของเครือข่าย หรือ ลองใหม่อีกครั้ง(Token timeout)");
                languageMap.put("payment_failed", "การจ่ายเงินล้มเหลว");
                languageMap.put("verifying", "กำลังตรวจสอบผลการชำระ···");
                languageMap.put("confirm", "ยืนยัน");
                languageMap.put("cancel", "ยกเลิก");
                languageMap.put("update_now", "ปรับปรุงทันที");
                languageMap.put("continue_the_game", "การเล่นเกมต่อ");
                languageMap.put("verify_pay_fail", "ตรวจสอบการจ่ายเงินล้มเหลว");
                languageMap.put("verify_pay_fail_and_restart", "ตรวจสอบการจ่ายเงินล้มเหลว,โปรดตรวจสอบเครือข่ายและลองรีสตาร์ทเกม");
                languageMap.put("error_parse_response", "ข้อผิดพลาดการวิเคราะห์");
                languageMap.put("error_network", "ข้อผิดพลาดเครือข่าย");
                languageMap.put("error_login_cancel", "ยกเลิกการเข้าสู่ระบบ");
                languageMap.put("error_login_fail", "การเข้าสู่ระบบล้มเหลว");
                languageMap.put("error_pay_cancel", "ยกเลิกการจ่ายเงิน");
                languageMap.put("error_pay_fail", "การจ่ายเงินล้มเหลว");
                languageMap.put("buy", "การซื้อ");
                languageMap.put("got_it", "เข้าใจแล้ว");
                break;
            }
            // Korean table. Some entries hold English text, and getLocalizedString returns them as
            // written.
            case 4: { // Korean
                languageMap.put("loading", "로딩 중…");
                languageMap.put("hint", "알림");
                languageMap.put("retry", "재시도");
                languageMap.put("verify_fail", "로그인 인증 실패. 네트워크 연결 상태를 확인 후, 재시도 해주세요(Token timeout).");
                languageMap.put("payment_failed", "결제 실패");
                languageMap.put("verifying", "결제 결과 인증 중…");
                languageMap.put("confirm", "확인");
                languageMap.put("cancel", "Cancel");
                languageMap.put("update_now", "Now");
                languageMap.put("continue_the_game", "Continue");
                languageMap.put("verify_pay_fail", "결제 인증 실패");
                languageMap.put("verify_pay_fail_and_restart", "결제 인증 실패, 네트워크 연결 확인 후 재시도 해주세요");
                languageMap.put("error_parse_response", "파싱오류");
                languageMap.put("error_network", "인터넷 오류");
                languageMap.put("error_login_cancel", "로그인 취소");
                languageMap.put("error_login_fail", "로그인 실패");
                languageMap.put("error_pay_cancel", "결제 취소");
                languageMap.put("error_pay_fail", "결제 실패");
                languageMap.put("buy", "구입하다");
                languageMap.put("got_it", "확인");
                break;
            }
            // French table covering the same 20 keys as the other numbered cases.
            case 5: { // French
                languageMap.put("loading", "Chargement en cours...");
                languageMap.put("hint", "Astruce");
                languageMap.put("retry", "Réessayer");
                languageMap.put("verify_fail", "Échec de vérification de connexion, veuillez vérifier la connexion ou réessayer plus tard (Token timeout)");
                languageMap.put("payment_failed", "Échec de paiement");
                languageMap.put("verifying", "Résultat de paiement en cours de vérification...");
                languageMap.put("confirm", "Confirmer");
                languageMap.put("cancel", "Annumer");
                languageMap.put("update_now", "Mise à jour");
                languageMap.put("continue_the_game", "Continuer");
                languageMap.put("verify_pay_fail", "Échec de vérification de paiement");
                languageMap.put("verify_pay_fail_and_restart", "Échec de vérification de paiement, veuillez vérifier la connexion ou redémarrer le jeu");
                languageMap.put("error_parse_response", "Erreur d'analyse");
                languageMap.put("error_network", "Erreur de connexion");
                languageMap.put("error_login_cancel", "Annuler la connexion");
                languageMap.put("error_login_fail", "Échec de connexion");
                languageMap.put("error_pay_cancel", "Annuler le paiement");
                languageMap.put("error_pay_fail", "Échec de paiement");
                languageMap.put("buy", "achats");
                languageMap.put("got_it", "a la sou");
                break;
            }
            // German table covering the same 20 keys as the other numbered cases.
            case 6: { // German
                languageMap.put("loading", "Wird geladen...");
                languageMap.put("hint", "Hinweis");
                languageMap.put("retry", "Erneut versuchen");
                languageMap.put("verify_fail", "Fehler bei der Einloggen-Verifikation. Prüfen Sie die Verbindung oder versuchen später nochmal (Token-Timeout)");
                languageMap.put("payment_failed", "Zahlung gescheitert");
                languageMap.put("verifying", "Zahlungsergebnis wird verifiziert..");
                languageMap.put("confirm", "Bestätigen");
                languageMap.put("cancel", "Abbrechen");
                languageMap.put("update_now", "Updaten jetzt");
                languageMap.put("continue_the_game", "Weiter");
                languageMap.put("verify_pay_fail", "Zahlungsverifizierung gescheitert");
                languageMap.put("verify_pay_fail_and_restart", "Zahlungsverifizierung gescheitert. Prüfen Sie die Verbindung und lassen das Spiel erneut starten");
                languageMap.put("error_parse_response", "Analysefehler");
                languageMap.put("error_network", "Netzwerkfehler");
                languageMap.put("error_login_cancel", "Einloggen abbrechen");
                languageMap.put("error_login_fail", "Einloggen gescheitert");
                languageMap.put("error_pay_cancel", "Zahlung abbrechen");
                languageMap.put("error_pay_fail", "Zahlung gescheitert");
                languageMap.put("buy", "Kauf");
                languageMap.put("got_it", "Ich hab's");
                break;
            }
            // Spanish table covering the same 20 keys as the other numbered cases.
            case 7: { // Spanish
                languageMap.put("loading", "Cargando...");
                languageMap.put("hint", "Nota");
                languageMap.put("retry", "Procesar de nuevo");
                languageMap.put("verify_fail", "Error de verificación al iniciar sesión. Verifique la conexión o vuelva a intentarlo más tarde (tiempo de espera del token)");
                languageMap.put("payment_failed", "Fallo de pago");
                languageMap.put("verifying", "Verificando el resultado del pago ...");
                languageMap.put("confirm", "Confirmar");
                languageMap.put("cancel", "Cancelar");
                languageMap.put("update_now", "Actualizar ahora");
                languageMap.put("continue_the_game", "Continuar");
                languageMap.put("verify_pay_fail", "Error de verificación de pago");
                languageMap.put("verify_pay_fail_and_restart", "Error de verificación de pago. Comprueba la conexión y reinicia el juego.");
                languageMap.put("error_parse_response", "Error de análisis");
                languageMap.put("error_network", "Error de red");
                languageMap.put("error_login_cancel", "Cancelar Iniciar sesión");
                languageMap.put("error_login_fail", "Error al iniciar sesión");
                languageMap.put("error_pay_cancel", "Cancelar el pago");
                languageMap.put("error_pay_fail", "Fallo de pago");
                languageMap.put("buy", "Compra");
                languageMap.put("got_it", "Entendido");
                break;
            }
            // Indonesian table, the highest numbered code; any code above 8 skips it and lands in
            // the default branch.
            case 8: { // Indonesian
                languageMap.put("loading", "Memuat ...");
                languageMap.put("hint", "Pengingat");
                languageMap.put("retry", "Ulang");
                languageMap.put("verify_fail", "Verifikasi login gagal. Periksa koneksi atau coba lagi nanti (Token timeout)");
                languageMap.put("payment_failed", "Pembayaran gagal");
                languageMap.put("verifying", "Memverifikasi hasil pembayaran..");
                languageMap.put("confirm", "Konfirmasi");
                languageMap.put("cancel", "Batal");
                languageMap.put("update_now", "Perbarui Sekarang");
                languageMap.put("continue_the_game", "Lanjutkan");
                languageMap.put("verify_pay_fail", "Verifikasi pembayaran gagal");
                languageMap.put("verify_pay_fail_and_restart", "Verifikasi pembayaran gagal. Periksa koneksi dan mulai ulang game");
                languageMap.put("error_parse_response", "Kesalahan analisis");
                languageMap.put("error_network", "Kesalahan jaringan");
                languageMap.put("error_login_cancel", "Batalkan Masuk");
                languageMap.put("error_login_fail", "Gagal masuk");
                languageMap.put("error_pay_cancel", "Batalkan Pembayaran");
                languageMap.put("error_pay_fail", "Pembayaran gagal");
                languageMap.put("buy", "membeli");
                languageMap.put("got_it", "Dapat");
                break;
            }
            // Catch-all branch, used for code 0 when app info is absent and for any code outside 1
            // to 8. It is the only table with the real-name certification and agreement keys.
            default: { // Simplified Chinese
                languageMap.put("loading", "加载中···");
                languageMap.put("hint", "提示");
                languageMap.put("retry", "重试");
                languageMap.put("verify_fail", "登录验证失败，请检查网络连接或稍后重试(Token timeout)");
                languageMap.put("payment_failed", "支付失败");
                languageMap.put("verifying", "正在验证支付结果···");
                languageMap.put("confirm", "确定");
                languageMap.put("cancel", "取消");
                languageMap.put("update_now", "立即更新");
                languageMap.put("continue_the_game", "继续游戏");
                languageMap.put("verify_pay_fail", "支付验证失败");
                languageMap.put("verify_pay_fail_and_restart", "支付验证失败，请检查网络后尝试重启游戏");
                languageMap.put("error_parse_response", "解析错误");
                languageMap.put("error_network", "网络错误");
                languageMap.put("error_login_cancel", "登录取消");
                languageMap.put("error_login_fail", "登录失败");
                languageMap.put("error_pay_cancel", "支付取消");
                languageMap.put("error_pay_fail", "支付失败");
                languageMap.put("buy", "购买");

                // Keys for the real-name certification form and its validation messages exist only
                // in this branch. In any other language, lookups of these keys return the key
                // names themselves.
                languageMap.put("real_name_certificate", "实名认证");
                languageMap.put("certification_tip1", "根据文化部《网络游戏管理暂行办法》要求");
                languageMap.put("certification_tip2", "网络游戏用户需要进行实名认证");
                languageMap.put("real_name", "真实姓名");
                languageMap.put("id_number", "身份证号");
                languageMap.put("certificate_now", "立即认证");
                languageMap.put("empty_real_name", "请输入真实姓名~");
                languageMap.put("empty_id_number", "还没填写身份证号哦~");
                languageMap.put("invalid_id_number", "请填写正确的身份证号哟~");
                languageMap.put("got_it", "我知道了");

                // Keys for the user agreement and privacy policy prompt exist only in this branch.
                // Screens that use them show raw key names under codes 1 to 8.
                languageMap.put("protocol_privacy_title", "用户协议和隐私政策");
                languageMap.put("protocol_privacy_tip1", "阅读并同意全部协议后，可继续游戏");
                languageMap.put("protocol_privacy_tip2", "点击下方链接阅读协议");
                languageMap.put("user_protocol", "《用户协议》");
                languageMap.put("privacy", "《隐私政策》");
                languageMap.put("refuse", "拒绝");
                languageMap.put("accept", "同意");

                // Ends the default branch. Since it is the last branch, control would leave the
                // switch here even without the break.
                break;
            }
        }
    }
}
